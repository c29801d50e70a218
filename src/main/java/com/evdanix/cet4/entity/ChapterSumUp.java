/*
 * Plain holder for an int backColor, a chapter index, a y coordinate and two progress strings,
 * each reached only through a getter and setter pair with no checks.
 */
package com.evdanix.cet4.entity;

/**
  *@类 名 称：ChapterSumUp
  *@文 件 名：ChapterSumUp.java
  *@描       述：每章学习情况的实体类
 */
public class ChapterSumUp {
  private int backColor;
  private int chaterIndex ;
  //该章的y轴坐标
  private int y_coordinate;

  /**
   * Both progress values are Strings rather than numbers, and they stay null until their setters
   * run.
   */
  private String learnProgress ;

  private String startsPregress ;

  public int getBackColor() {
    return backColor;
  }

  public void setBackColor(int backColor) {
    this.backColor = backColor;
  }

  public int getChaterIndex() {
    return chaterIndex;
  }

  public void setChaterIndex(int chaterIndex) {
    this.chaterIndex = chaterIndex;
  }

  public int getY_coordinate() {
    return y_coordinate;
  }

  public void setY_coordinate(int y_coordinate) {
    this.y_coordinate = y_coordinate;
  }

  public String getLearnProgress() {
    return learnProgress;
  }

  public void setLearnProgress(String learnProgress) {
    this.learnProgress = learnProgress;
  }

  public String getStartsPregress() {
    return startsPregress;
  }

  public void setStartsPregress(String startsPregress) {
    this.startsPregress = startsPregress;
  }

}
