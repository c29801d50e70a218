/*
 * Declares an empty final class with no fields or methods.
 */
package com.evdanix.english.words.business.study.view_bean;

public final class StudyViewBeans {
}
