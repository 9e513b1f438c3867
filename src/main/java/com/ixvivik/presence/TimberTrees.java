/*
 * Routes Timber calls into SLF4J, so Timber output goes through the logback appenders. The release
 * tree, which AndroidApplication plants, forwards every message, while the debug tree also adds
 * the method and line number to the tag; both go through printToSlf4J.
 */
package com.ixvivik.presence;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class TimberTrees {

    public static class TimberDebugTree extends Timber.DebugTree {
        @Override // timber.log.Timber.Tree
        protected void log(int i, String str, String str2, Throwable th) {
            TimberTrees.printToSlf4J(i, str, str2, th);
        }

        @Override // timber.log.Timber.Tree
        protected String createStackElementTag(StackTraceElement stackTraceElement) {
            // Builds a tag like "[MainActivity:onCreate:#42]" from Timber's class-based tag plus
            // the calling method and line.
            return "[" + super.createStackElementTag(stackTraceElement) + ":" + stackTraceElement.getMethodName() + ":#" + stackTraceElement.getLineNumber() + "]";
        }
    }

    public static class TimberReleaseTree extends Timber.Tree {
        @Override // timber.log.Timber.Tree
        protected boolean isLoggable(String str, int i) {
            // Accepting every tag and priority leaves the filtering to the logback level set on
            // the root logger.
            return true;
        }

        @Override // timber.log.Timber.Tree
        protected void log(int i, String str, String str2, Throwable th) {
            if (isLoggable(str, i)) {
                TimberTrees.printToSlf4J(i, str, str2, th);
            }
        }
    }

    private static void printToSlf4J(int i, String str, String str2, Throwable th) {
        Logger logger;
        if (StringUtils.isBlank(str)) {
            // A null or blank tag goes to one shared logger named "no-tag".
            logger = LoggerFactory.getLogger("no-tag");
        } else {
            logger = LoggerFactory.getLogger(str);
        }
        // Priorities follow android.util.Log: 2 VERBOSE maps to trace, 3 to debug, 4 to info, 5 to
        // warn, and 6 ERROR and 7 ASSERT both map to error.
        if (i == 2) {
            logger.trace(str2, th);
        } else if (i == 3) {
            logger.debug(str2, th);
        } else if (i == 4) {
            logger.info(str2, th);
        } else if (i == 5) {
            logger.warn(str2, th);
        } else if (i == 6 || i == 7) {
            logger.error(str2, th);
        } else {
            // Any other priority is logged as a warning with the number put in front of the
            // message.
            logger.warn("Got a message w/ unknown priority " + i + ": " + str2, th);
        }
    }
}
