/*
 * Represents one row of the local words table, mapped by the WordsEntityDao registered in
 * DaoSession. id is the key and stays null until an insert fills it. user_id is 0 for entries
 * saved without login and the user's id otherwise. DbManager sets create_time from a time string
 * when it inserts.
 */
package com.brilavio.autocue.greendao;

import java.io.Serializable;

//词库数据表
public class WordsEntity implements Serializable {
    /**
     * A fixed value keeps serialized forms readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -7547742698771845304L;
    private Long id;
    private Long user_id;
    private String title;
    private String word;
    private String create_time;

    public WordsEntity(Long id, Long user_id, String title, String word, String create_time) {
        this.id = id;
        this.user_id = user_id;
        this.title = title;
        this.word = word;
        this.create_time = create_time;
    }

    public WordsEntity() {
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public Long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public Long getUser_id() {
        return this.user_id;
    }

    public String getWord() {
        return this.word;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Written to the log after each insert in DbManager.
     */
    @Override
    public String toString() {
        return "TaskEntity{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", title='" + title + '\'' +
                ", word='" + word + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
