/*
 * Stores Serializable objects as files in a SERIAL_CACHE folder under the app's cache directory,
 * one file per key. Each file is named by md5Hex of its key, so put, get and remove all reach the
 * same file for the same key. put serializes the object into memory and then writes the bytes; get
 * reads the whole file back and deserializes it. Failures are printed and become null or false
 * instead of exceptions.
 */
package app.cache;

import android.content.Context;

import common.AppUtils;

import com.privevia.assemble.security.HashUtil.HashType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//磁盘文件缓存
public class DiskCache{

	/**
	 * Built when the class loads, so AppUtils.appContext must already be set by then, because the
	 * constructor reads its cache directory.
	 */
	public static final DiskCache INSTANCE = new DiskCache(null);

	/**
	 * Folder path that every cache file name is joined to with File.separator.
	 */
	public String cacheDir;

	public DiskCache(CacheOptions options) {
		Context context = AppUtils.appContext;
		String cachePath = context.getCacheDir().getPath() + File.separator + "SERIAL_CACHE";
		AppUtils.log("cachePath:" + cachePath);
		// A failed mkdirs is only printed here; put calls mkdirs again before each write.
		try {
			File file = new File(cachePath);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        cacheDir = cachePath;
	}

	public boolean remove(String key) {
		boolean flag = true;
		// Hashing the key the same way put does finds the file that put wrote for it.
		String filename = md5Hex(key);
		File file = new File(cacheDir + File.separator + filename);
		if (file.exists()) {
			file.delete();
		}

		// The result is true in every case, whether or not a file existed or was deleted.
		return flag;
	}


	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		String filename = md5Hex(key);

		File file = new File(cacheDir + File.separator + filename);
		Object result = null;
		if (file.exists()) {
			ByteArrayInputStream bais = null;
			ObjectInputStream ois = null;
			try {
				FileInputStream fis = new FileInputStream(file);
				// The buffer is sized from available() and filled by one read call, so the whole
				// file is loaded before it is deserialized.
				byte[]	bytes = new byte[fis.available()];
				fis.read(bytes);
				fis.close();
				bais = new ByteArrayInputStream(bytes);
				ois = new ObjectInputStream(bais);
				result = ois.readObject();
				ois.close();
				bais.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// The cast is unchecked, so a stored object of another type fails with ClassCastException
		// only where the caller assigns it.
		return result == null ? null : (T)result;
	}

	/**
	 * Hashes each key to a fixed 32-character lowercase hex file name. The key is encoded as UTF-8,
	 * so ASCII keys keep their names and other characters stay apart.
	 */
	public final String md5Hex(String in) {
		String type = HashType.MD5.toString();
		AppUtils.log("getHashCode = " + in + " type = " + type);
		byte[] bytes = in.getBytes(Charset.forName("UTF-8"));
		MessageDigest messageDigest = null;
		byte[] digest = null;
		try {
			messageDigest = MessageDigest.getInstance(type);
			messageDigest.update(bytes);
			digest = messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// MD5 gives 16 bytes, so the name is always 32 characters.
		StringBuilder builder = new StringBuilder(digest.length * 2);
		for (int i = 0; i < digest.length; i++) {
			// Each byte gives its high nibble and then its low nibble as lowercase hex digits, for
			// example 0xA7 gives "a7".
			builder.append(Character.forDigit((digest[i] & 240) >> 4,16));
			builder.append(Character.forDigit(digest[i] & 15, 16));
		}

		String r = builder.toString();
		AppUtils.log("result = " + r);
		return r;
	}

	public boolean put(String key, Serializable object) {
		boolean flag = false;
		String filename = md5Hex(key);
		// The folder may have been deleted since construction, so it is created again before the
		// file.
		File dir = new File(cacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(cacheDir + File.separator + filename);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				// If the file cannot be created, nothing is serialized and the call reports false.
				return false;
			}
		}


		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		byte[] bytes = null;
		try {
			// Serializing into memory first means that an object that cannot be serialized fails
			// before the file is opened for writing, so an existing file keeps its old bytes.
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			oos.flush();
			bytes = baos.toByteArray();
			oos.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (bytes != null) {
			try {
				// FileOutputStream truncates the file, so a put for an existing key replaces the
				// earlier value.
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(bytes);
				fos.close();
				// True only after the bytes are written and the stream is closed without error.
				flag = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return flag;
	}

	/**
	 * The shared instance (made with null options) under the name most callers use.
	 */
	public static class Holder {
		public static final DiskCache INSTANCE = DiskCache.INSTANCE;
	}
}
