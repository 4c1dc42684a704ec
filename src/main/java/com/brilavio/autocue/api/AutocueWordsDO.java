/*
 * Serializable bean for one word entry as the server returns it, with public snake_case fields
 * named like the JSON keys, plus getters and setters. It also carries page_index and page_size.
 */
package com.brilavio.autocue.api;

import java.io.Serializable;

/**
 * 服务器接口 for WordsEntity bean
 *
 */
public class AutocueWordsDO implements Serializable {
    /**
     * Integer rather than int, so a missing id stays null instead of becoming 0.
     */
    public Integer id;
    public Integer user_id;
    public String name;
    public String words;
    public String create_time;
    /**
     * Primitive ints: absent paging values read as 0.
     */
    public int page_index;
    public int page_size;

    public String getCreate_time() {
        return create_time;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPage_index() {
        return page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public String getWords() {
        return words;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public void setWords(String words) {
        this.words = words;
    }


}
