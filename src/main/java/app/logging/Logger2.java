/*
 * Declares the logging contract that LoggerFactory returns and JdkLogger implements: integer level
 * constants, a loggability check, initialization from a resource bundle, and shorthand calls for
 * severe, fine and finer messages.
 */
package app.logging;

import java.util.ResourceBundle;

/**
 * Common interface for logging.
 */
public interface Logger2
{
   /**
    * Levels run from 1 for the most severe to 7 for the finest, and JdkLogger maps each one to the
    * JDK Level of the same name.
    */
   final static int SEVERE = 1;
   final static int WARNING = 2;
   final static int INFO = 3;
   final static int CONFIG = 4;
   final static int FINE = 5;
   final static int FINER = 6;
   final static int FINEST = 7;
   
   /**
    * Calculates ifLoggable for an int level
    */
   boolean isLoggable(int level);
   
   void finer(String targetClass, String method, String msg);
   
   void initialize(ResourceBundle bundle,
           String loggingCategory, String string);

   void fineThrown(String targetClass, String method, String msg,
           Object[] args, Throwable throwable);

   void fine(String targetClass, String method, String msg);

   void setPrefix(String prefix);

   void severe(String targetClass, String method, String msg,
           Object[] args);

   void fineWithArgs(String targetClass, String method, String msg,
           Object[] args);
   
}
