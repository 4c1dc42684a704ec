/*
 * A serializable question made of an int id and its text. Equality and hashing use both fields, so
 * two objects with the same id but different text are not equal.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;
import java.util.Objects;

public class QuestionDO implements Serializable {
    public int id;
    public String question;//问题

    public QuestionDO(int id, String question) {
        this.id = id;
        this.question = question;
    }

    /**
     * Leaves id at 0 and question null until the setters or fields are assigned.
     */
    public QuestionDO() {

    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof QuestionDO){
            QuestionDO q=(QuestionDO)obj;
            // Objects.equals lets two null questions match. A subclass instance also passes the
            // instanceof test.
            return this.id==q.id&&Objects.equals(this.question, q.question);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects land in the same bucket of hash
        // sets and maps.
        return Objects.hash(id, question);
    }

    @Override
    public String toString() {
        return "QuestionDO{" +
                "id=" + id +
                ", question='" + question + '\'' +
                '}';
    }
}
