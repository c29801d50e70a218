/*
 * Serializable wrapper around a list of word-learning answer items, with plain accessors and a
 * toString.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;
import java.util.List;

public class MissionTestPaper implements Serializable {

    private List<WordMissionLearn.WordLearn> answer;

    @Override
    public String toString() {
        // Output starts with a separator rather than a class name; a null list prints as ",
        // answer=null}".
        return ", answer=" + answer +
                '}';
    }

    public List<WordMissionLearn.WordLearn> getAnswer() {
        return answer;
    }

    public void setAnswer(List<WordMissionLearn.WordLearn> answer) {
        this.answer = answer;
    }

}
