package com.lanlevio.base.pojo.entity.business.classes;

import java.io.Serializable;

/**
 * One entry of a chapter's detail list (ClassChapter.cshowdtos).
 */
public class ClassChapterDetail implements Serializable {
}
