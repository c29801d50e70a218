package com.evdanix.qbank.bean;

import com.evdanix.qbank.bean.answer.TitleEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of the answer card: the question type's name and the questions (sheets) under it, as
 * the report sends its answerSheetList and as the answer card builds it from the paper's types.
 */
public class AnswerCardEntity implements Serializable {

    private String typeName;
    private List<TitleEntity> sheets = new ArrayList<>();

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<TitleEntity> getSheets() {
        return sheets;
    }

    public void setSheets(List<TitleEntity> sheets) {
        this.sheets = sheets;
    }
}
