/*
 * Implements Logger2 on top of java.util.logging. initialize must run first: it creates the named
 * JDK logger, stores the resource bundle and reads key "0" from it as the module name, and every
 * logging call depends on that state. The public level methods map Logger2's integer levels to JDK
 * Levels and skip work when the level is not loggable. They then hand off to logInternal, which
 * looks the message up in the bundle, formats it with its arguments and emits a LogRecord with the
 * source class, method and logger name set.
 */
package app.logging;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Logger implementation backed by java.util.logging.
 */
public class JdkLogger implements Logger2
{
   private Logger logger = null;
   private ResourceBundle bundle = null;
   private ResourceBundle fallbackBundle = null;
   private String moduleName = null;
   private String prefix = null;
   private String loggerName = null;
   
   /**
    * A key missing from the bundle falls back to the key itself, so an unlocalized message still
    * prints as given.
    */
   private String getLocalizedString(
      ResourceBundle bundle, 
      String msg)
   {
      String returnString;
      try {
         returnString = bundle.getString(msg);
      } catch (MissingResourceException mr) {
         returnString = msg;
      }
      return returnString;
   }
   
   private void logInternal(
      Level logLevel,
      String targetClass,
      String method,
      String prefix,
      ResourceBundle bundle,
      String msg,
      Object[] args,
      Throwable throwable)
   {
      // Messages containing "=====" are logged exactly as passed, with no bundle lookup or
      // formatting. Any other message is looked up and then filled with args by MessageFormat; for
      // example, the pattern "Loaded {0} items" with args {3} gives "Loaded 3 items".
      String localizedMsg = (msg.indexOf("=====") == -1 ?
         MessageFormat.format(getLocalizedString(bundle, msg), args) : msg);
      // The record text starts with the prefix field, as set by initialize or setPrefix, followed
      // by a colon and a space.
      LogRecord logRecord = new LogRecord(logLevel, this.prefix + ": " + localizedMsg); 
      logRecord.setSourceClassName(targetClass);
      logRecord.setSourceMethodName(method);
      logRecord.setLoggerName(loggerName);
      if (throwable != null) {
         logRecord.setThrown(throwable);
      }
      
      logger.log(logRecord);

   }
   
   /**
    * Convert the level to JdkLevel values
    */
   private Level toLevel(int level)
   {
      // Integers outside 1 to 7 match no case, so the method returns null.
      Level logLevel = null;
      switch (level) {
         case SEVERE :
            logLevel = Level.SEVERE;
            break;
         case WARNING :
            logLevel = Level.WARNING;
            break;
         case INFO :
            logLevel = Level.INFO;
            break;
         case CONFIG :
            logLevel = Level.CONFIG;
            break;
         case FINE :
            logLevel = Level.FINE;
            break;
         case FINER :
            logLevel = Level.FINER;
            break;
         case FINEST :
            logLevel = Level.FINEST;
            break;
      }
      return logLevel;
   }
   
   /**
    * Checks if level is loggable
    */
   public boolean isLoggable(int level)
   {
      Level logLevel = toLevel(level);
      return logger.isLoggable(logLevel);
   }

public void finer(String targetClass, String method, String msg)
{
   logWithBundle(FINER, targetClass, method, msg, null, null);
   
}

public void initialize(ResourceBundle bundle,
        String name, String prefix)
{
   // By the end of this method, bundle and fallbackBundle both refer to the passed bundle, so
   // logLevel and logWithBundle read the same messages.
   fallbackBundle = this.bundle;

   this.prefix = prefix;
   this.loggerName = name;
    logger = Logger.getLogger(name);
   this.bundle = bundle;
   fallbackBundle = bundle;
   // getString throws MissingResourceException when the bundle has no key "0", so the bundle must
   // define it.
   this.moduleName = bundle.getString("0");
}

public void fineThrown(String targetClass, String method, String msg, Object[] args, Throwable throwable)
{
   logWithBundle(FINE, targetClass, method, msg, args, throwable);
   
}

public void fine(String targetClass, String method, String msg)
{
   logWithBundle(FINE, targetClass, method, msg, null, null);
}

public void setPrefix(String prefix)
{
   this.prefix = prefix;
   
}

public void severe(String targetClass, String method, String msg, Object[] args)
{
   // Of the shown methods, severe is the only one routed through logLevel; the others go through
   // logWithBundle.
   logLevel(SEVERE, targetClass, method, msg, args, null);
   
}

public void fineWithArgs(String targetClass, String method, String msg, Object[] args)
{
   logWithBundle(FINE, targetClass, method, msg, args, null);
}

public void logLevel(int level, String targetClass, String method, String msg, Object[] args, Throwable throwable)
{
   Level logLevel = toLevel(level);
   // Checking loggability first avoids the bundle lookup and formatting for records that would be
   // dropped anyway.
   if (logger.isLoggable(logLevel)) {
    logInternal(logLevel, targetClass, method, moduleName, bundle, msg, args, throwable);
 }
   
}

public void logWithBundle(int level, String targetClass, String method, String msg, Object[] args, Throwable throwable)
{
   Level logLevel = toLevel(level);
   if (logger.isLoggable(logLevel)) {
       logInternal(logLevel, targetClass, method, moduleName, fallbackBundle, msg, args, throwable);
 }
}

}
