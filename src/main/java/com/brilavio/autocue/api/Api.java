/*
 * Wraps four word-list server calls as POST requests. Each method adds its form parameters, builds
 * the request and passes it to the inherited request method together with a TypeReference naming
 * the full ApiResult type to parse. An anonymous ApiCallback then forwards failure and success to
 * the caller's Callback and leaves onResult empty. Results reach the caller only through that
 * callback, since every method returns void.
 */
package com.brilavio.autocue.api;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

import http.HttpRequest;

import remote.ApiCallback;
import remote.BaseApi;

import urls.UrlUtil;

public class Api extends BaseApi {

    /**
     * Caller-side result sink: onFial gets the code and message that ApiCallback.onFail received,
     * and onSuccess gets the parsed data object.
     */
    public interface Callback<T> {
        void onFial(int code, String msg);

        void onSuccess(T object);
    }


    /**
     * Requests one page of the user's entries; page_index is sent as a string form value, and the
     * reply's data is parsed into a PageResultDO of AutocueWordsDO.
     */
    public void fetchWordsList(String user_id, String page_index, Callback<PageResultDO<AutocueWordsDO>> callback) {
        String url = "http://api.example/autocue/fetchWordsList";
        HttpRequest request = new HttpRequest(UrlUtil.format(url), HttpRequest.POST);
        request.addParam("user_id", user_id);
        request.addParam("page_index", page_index);
        // All parameters are added before build; every method here keeps that order.
        request.build();

        // An anonymous subclass keeps the nested generic type at runtime, so fastjson can build
        // PageResultDO<AutocueWordsDO> rather than untyped maps.
        TypeReference<ApiResult<PageResultDO<AutocueWordsDO>>> typeReference = new TypeReference<ApiResult<PageResultDO<AutocueWordsDO>>>() {
        };

        request(request, typeReference, new ApiCallback<PageResultDO<AutocueWordsDO>>() {
            @Override
            public void onFail(int code, String msg) {
                // A null callback is allowed; the outcome is then dropped without error.
                if (callback != null) {
                    callback.onFial(code, msg);
                }
            }

            @Override
            public void onSuccess(PageResultDO<AutocueWordsDO> data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            // The raw ApiResult is not passed on; callers see only the onFail/onSuccess split.
            @Override
            public void onResult(ApiResult<PageResultDO<AutocueWordsDO>> apiResult) {
            }
        });
    }

    /**
     * Sends id with user_id, name and words, so the server can tell which existing entry to
     * change; data is typed Object because nothing is read from it here.
     */
    public void modWords(String id, String user_id, String name, String words, Callback<Object> callback) {
        String url = "http://api.example/autocue/modWords";
        HttpRequest request = new HttpRequest(UrlUtil.format(url), HttpRequest.POST);
        request.addParam("id", id);
        request.addParam("user_id", user_id);
        request.addParam("name", name);
        request.addParam("words", words);
        request.build();

        // With Object as the data type, onSuccess gets whatever fastjson produced for the data
        // field, with no typed bean.
        TypeReference<ApiResult<Object>> typeReference = new TypeReference<ApiResult<Object>>() {
        };

        request(request, typeReference, new ApiCallback<Object>() {

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFial(code, msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onResult(ApiResult<Object> apiResult) {
            }

        });
    }

    /**
     * Same shape as modWords but with no id; the userId argument travels under the form key
     * user_id.
     */
    public void addWords(String userId, String name, String words, Callback<Object> callback) {
        String url = "http://api.example/autocue/addWords";
        HttpRequest request = new HttpRequest(UrlUtil.format(url), HttpRequest.POST);
        request.addParam("user_id", userId);
        request.addParam("name", name);
        request.addParam("words", words);
        request.build();

        TypeReference<ApiResult<Object>> typeReference = new TypeReference<ApiResult<Object>>() {
        };

        request(request, typeReference, new ApiCallback<Object>() {

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFial(code, msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onResult(ApiResult<Object> apiResult) {
            }

        });
    }

    /**
     * Only id and user_id are sent; success carries the data field as an untyped Object.
     */
    public void deleteWords(String id, String user_id, Callback<Object> callback) {
        String url = "http://api.example/autocue/deleteWords";
        HttpRequest request = new HttpRequest(UrlUtil.format(url), HttpRequest.POST);
        request.addParam("id", id);
        request.addParam("user_id", user_id);
        request.build();

        TypeReference<ApiResult<Object>> typeReference = new TypeReference<ApiResult<Object>>() {
        };

        request(request, typeReference, new ApiCallback<Object>() {

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFial(code, msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onResult(ApiResult<Object> apiResult) {
            }
        });
    }

}
