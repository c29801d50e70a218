/*
 * Maps one row of the words table to an object through xUtils database annotations, extending
 * WordsObject, whose word and explain fields it reads and writes directly. Each annotated field
 * names its column. Per their own comments, the inflection fields hold the comparative,
 * third-person singular, plural, present participle, superlative, past participle and past tense
 * forms as plain strings. Objects are built either empty and filled through setters, or in one
 * step through the fourteen-argument constructor. The class is Serializable, so instances can be
 * passed around as serialized objects.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 对应的单词对象
 *
 */
@Table(name = "words")
public class Words extends WordsObject implements Serializable{
    @Column(column = "pron")
    private String pron;//读音
    /**
     * A primitive int, so an object that was never given a value reads as 0 rather than null.
     */
    @Column(column = "hf")
    private int hf;    //历年考试出现次数
    @Column(column = "english")
    private String english;  //英音
    @Column(column = "bijiaoji")
    private String bijiaoji; //比较级
    @Column(column = "sandan")
    private String sandan;  //第三单数
    @Column(column = "fushu")
    private String fushu;   //复数
    @Column(column = "xianzaifenci")
    private String xianzaifenci; //现在分词
    @Column(column = "zuigaoji")
    private String zuigaoji;  //最高级
    @Column(column = "guoqufenci")
    private String guoqufenci; //过去分词
    @Column(column = "guoqushi")
    private String guoqushi;   //过去式
    @Column(column = "cizu")
    private String cizu;      //词组
    private String sortLetters;//首字母

    /**
     * Prints every field in a fixed order, including word and explain inherited from WordsObject;
     * the label reads Word rather than Words, so log searches must use that prefix.
     */
    @Override
    public String toString() {
        return "Word{" +
                "word='" + word + '\'' +
                ", pron='" + pron + '\'' +
                ", explain='" + explain + '\'' +
                ", hf=" + hf +
                ", english='" + english + '\'' +
                ", bijiaoji='" + bijiaoji + '\'' +
                ", sandan='" + sandan + '\'' +
                ", fushu='" + fushu + '\'' +
                ", xianzaifenci='" + xianzaifenci + '\'' +
                ", zuigaoji='" + zuigaoji + '\'' +
                ", guoqufenci='" + guoqufenci + '\'' +
                ", guoqushi='" + guoqushi + '\'' +
                ", cizu='" + cizu + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }

    /**
     * The empty constructor lets reflective tools such as the xUtils database layer create
     * instances and then fill their fields; removing it while keeping the full constructor would
     * leave the class with no no-argument constructor.
     */
    public Words() {
    }

    public String getPron() {
        return pron;
    }

    public void setPron(String pron) {
        this.pron = pron;
    }

    public int getHf() {
        return hf;
    }

    public void setHf(int hf) {
        this.hf = hf;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getBijiaoji() {
        return bijiaoji;
    }

    public void setBijiaoji(String bijiaoji) {
        this.bijiaoji = bijiaoji;
    }

    public String getSandan() {
        return sandan;
    }

    public void setSandan(String sandan) {
        this.sandan = sandan;
    }

    public String getFushu() {
        return fushu;
    }

    public void setFushu(String fushu) {
        this.fushu = fushu;
    }

    public String getXianzaifenci() {
        return xianzaifenci;
    }

    public void setXianzaifenci(String xianzaifenci) {
        this.xianzaifenci = xianzaifenci;
    }

    public String getZuigaoji() {
        return zuigaoji;
    }

    public void setZuigaoji(String zuigaoji) {
        this.zuigaoji = zuigaoji;
    }

    public String getGuoqufenci() {
        return guoqufenci;
    }

    public void setGuoqufenci(String guoqufenci) {
        this.guoqufenci = guoqufenci;
    }

    public String getGuoqushi() {
        return guoqushi;
    }

    public void setGuoqushi(String guoqushi) {
        this.guoqushi = guoqushi;
    }

    public String getCizu() {
        return cizu;
    }

    public void setCizu(String cizu) {
        this.cizu = cizu;
    }


    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Arguments are positional and mostly Strings, so swapping two of them still compiles. The
     * order is word, pron, explain, hf, then the inflection forms, cizu and sortLetters; word and
     * explain are written into the inherited fields.
     */
    public Words(String word, String pron, String explain, int hf, String english, String bijiaoji, String sandan, String fushu, String xianzaifenci, String zuigaoji, String guoqufenci, String guoqushi, String cizu, String sortLetters) {
        this.word = word;
        this.pron = pron;
        this.explain = explain;
        this.hf = hf;
        this.english = english;
        this.bijiaoji = bijiaoji;
        this.sandan = sandan;
        this.fushu = fushu;
        this.xianzaifenci = xianzaifenci;
        this.zuigaoji = zuigaoji;
        this.guoqufenci = guoqufenci;
        this.guoqushi = guoqushi;
        this.cizu = cizu;
        this.sortLetters = sortLetters;
    }
}
