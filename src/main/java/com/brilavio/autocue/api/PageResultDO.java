/*
 * Generic page holder: list has this page's items, totalSize a long count.
 */
package com.brilavio.autocue.api;

import java.io.Serializable;
import java.util.List;

public class PageResultDO<T> implements Serializable {
    public List<T> list;
    public long totalSize;
}
