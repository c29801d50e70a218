/*
 * Selector option contract: a non-null string from getName2 plus typed data; serializable.
 */
package com.evdanix.english.words.custom_view;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * 下拉科目选择功能泛型
 */
public  interface SelectorOption<T> extends Serializable  {
  @NotNull
  String getName2();

  T getData();
}
