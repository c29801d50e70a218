/*
 * Creates Logger2 instances by class name through reflection. getLogger picks the implementation
 * name, loads the named resource bundle and passes both to createLogger. createLogger instantiates
 * the class with its no-argument constructor and calls initialize before returning it.
 */
package app.logging;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Factory to determine the Logger implementation
 * to use.
 */
public class LoggerFactory
{
   private static final String loggerClassName = "ya0.c";
   private static String overrideClassName = null;
   /**
    * Used whenever overrideClassName is null, and names JdkLogger.
    */
   private static String defaultClassName = JdkLogger.class.getName();

   /**
    * Get the Logger object
    * @param bundleName - name of the resource bundle with the messages
    * @param loggingCategory - name of the underlying logger
    */
   public static Logger2 getLogger(String bundleName, 
      String loggingCategory)
   {
      String loggerName = (overrideClassName != null)  ? overrideClassName : defaultClassName;
      // getBundle itself throws MissingResourceException when no bundle with this name exists.
      ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
      
      Logger2 logger =  createLogger(loggerName, bundle, loggingCategory, null);
      
      // createLogger reports every load or construction failure as null, and that null is turned
      // into a MissingResourceException here.
      if (logger == null) {
               throw new MissingResourceException("Error locating the logging class",
               loggerClassName, loggingCategory);
       }
      
      return logger;
   }

   private static Logger2 createLogger(String loggerClassName2,
            ResourceBundle bundle, String loggingCategory, String logLocal)
   {
      Class<?> loggerClass = null;
      Logger2 logger = null;
      String logClass = loggerClassName2;
      
      try {
         loggerClass = Class.forName(logClass);
      } catch (NoClassDefFoundError classError) {
         return null;
      } catch (ClassNotFoundException notFoundError) {
         return null;
      }
      
      try {
         logger = (Logger2) loggerClass.newInstance();
      } catch (IllegalAccessException accessError) {
         return null;
      } catch (InstantiationException initError) {
         return null;
      } catch (ExceptionInInitializerError exceptionInit) {
         return null;
      } catch (SecurityException securityError) {
         return null;
      }
      
      // initialize receives null as its prefix argument, so any prefix has to be set later through
      // setPrefix.
      logger.initialize(bundle, loggingCategory, logLocal);
      
      return logger;
   }
    
}
