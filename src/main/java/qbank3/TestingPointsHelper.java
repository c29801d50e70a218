/*
 * Walks a tree of testing points, each with optional children, to set, clear, test and collect
 * their PDF-export flags.
 */
package qbank3;

import com.evdanix.qbank.bean.points.TestingPointsEntity;

import java.util.ArrayList;

public class TestingPointsHelper {

  /**
   * Visits depth-first, parent before children, and writes each marked id followed by a comma:
   * point 1 marked, with children 2 unmarked and 3 marked, yields "1,3,". Children are visited
   * whether or not their parent is marked.
   */
  public static void appendExportIds(StringBuffer stringBuffer, ArrayList<TestingPointsEntity> previewPoints) {
    if (previewPoints != null && previewPoints.size() > 0) {
      for (TestingPointsEntity testingPointsEntity : previewPoints) {
        if (testingPointsEntity.isExportPdfState()) {
          stringBuffer.append(testingPointsEntity.getId() + ",");
        }
        if (testingPointsEntity.getChildPoints() != null &&
            testingPointsEntity.getChildPoints().size() > 0) {
          appendExportIds(stringBuffer, testingPointsEntity.getChildPoints());
        }
      }
    }
  }

  /**
   * A null or empty input gives an empty string, and the trailing comma is kept.
   */
  public static String collectExportIds(ArrayList<TestingPointsEntity> previewPoints) {
    StringBuffer exportStringBuffer = new StringBuffer();
    appendExportIds(exportStringBuffer, previewPoints);
    return exportStringBuffer.toString();
  }

  /**
   * Sets the flag on every point at every depth; unmarkAllExportPdf clears it in the same way.
   */
  public static void markAllExportPdf(ArrayList<TestingPointsEntity> previewPoints) {
    if (previewPoints != null && previewPoints.size() > 0) {
      for (TestingPointsEntity testingPointsEntity : previewPoints) {
        testingPointsEntity.setExportPdfState(true);
        if (testingPointsEntity.getChildPoints() != null &&
            testingPointsEntity.getChildPoints().size() > 0) {
          markAllExportPdf(testingPointsEntity.getChildPoints());
        }
      }
    }
  }

  public static void unmarkAllExportPdf(ArrayList<TestingPointsEntity> previewPoints) {
    if (previewPoints != null && previewPoints.size() > 0) {
      for (TestingPointsEntity testingPointsEntity : previewPoints) {
        testingPointsEntity.setExportPdfState(false);
        if (testingPointsEntity.getChildPoints() != null &&
            testingPointsEntity.getChildPoints().size() > 0) {
          unmarkAllExportPdf(testingPointsEntity.getChildPoints());
        }
      }
    }
  }

  /**
   * Checks only the entries of the given list, not their children, and returns true for a null or
   * empty list.
   */
  public static boolean isAllExportPdf(ArrayList<TestingPointsEntity> previewPoints) {
    boolean isAllExportPdf = true;
    if (previewPoints != null && previewPoints.size() > 0) {
      for (TestingPointsEntity testingPointsEntity : previewPoints) {
        if (!testingPointsEntity.isExportPdfState()) {
          return false;
        }
      }
    }
    return isAllExportPdf;
  }
}
