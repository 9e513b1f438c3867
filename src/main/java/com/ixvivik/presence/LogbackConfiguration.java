/*
 * Builds the logback setup for the root logger: an async appender that sends lines over TLS to a
 * remote syslog host, plus a logcat appender, both on one chosen level. The level is stored in
 * SharedPreferences under a fixed key, so configureLogbackWithLastLevel can bring back the
 * previous choice at the next start. The public String overload takes level names, and unknown
 * names fall back to WARN.
 */
package com.ixvivik.presence;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import ch.qos.logback.classic.AsyncAppender;
import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;

import com.ixvivik.presence.data.device.LogSettingsManager;
import com.papertrailapp.logback.Syslog4jAppender;

import org.apache.commons.lang3.StringUtils;
import org.productivity.java.syslog4j.impl.net.tcp.ssl.SSLTCPNetSyslogConfig;
import org.slf4j.LoggerFactory;

public class LogbackConfiguration {
    /**
     * The public keys are not read here, but the remote pattern prints the MDC value stored under
     * log-id.
     */
    public static final String correlationIdKey = "correlation-id";
    private static final String lastLogLevel = "last-log-level";
    public static final String logIdKey = "log-id";
    private final Context mContext;
    private final LogSettingsManager mLogSettingsManager;
    private final SharedPreferences mSharedPreferences;

    public LogbackConfiguration(Context context, SharedPreferences sharedPreferences, LogSettingsManager logSettingsManager) {
        this.mContext = context;
        this.mSharedPreferences = sharedPreferences;
        this.mLogSettingsManager = logSettingsManager;
    }

    public void resetLogbackWithDefaults() {
        configureLogback(Level.WARN, true);
    }

    void configureLogbackWithLastLevel(boolean z) {
        // With nothing stored, reads "WARN"; a stored value is the text written by
        // configureLogback, e.g. "DEBUG", which transformLogLevel turns back into the same level.
        configureLogback(this.mSharedPreferences.getString(lastLogLevel, "WARN"), z);
    }

    public void configureLogback(String str, boolean z) {
        configureLogback(transformLogLevel(str), z);
    }

    private void configureLogback(Level level, boolean z) {
        Logger logger = (Logger) LoggerFactory.getLogger("ROOT");
        // Without force, nothing changes when the root already has the requested level; Level
        // constants are shared instances, so comparing references works.
        if (z || logger.getLevel() != level) {
            LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
            // Stopping the context resets it, which detaches the appenders added by an earlier
            // call, so calling again does not stack duplicate appenders.
            loggerContext.stop();
            logger.addAppender(asyncAppender(loggerContext, installationId()));
            logger.addAppender(logcatAppender(loggerContext));
            logger.setLevel(level);
            // Saved with apply, so the write to disk happens in the background.
            this.mSharedPreferences.edit().putString(lastLogLevel, level.toString()).apply();
            // Logged at error level so it shows up whatever level is configured.
            LoggerFactory.getLogger(LogbackConfiguration.class).error("[NOT AN ERROR] initialized logback on LEVEL '{}'", level);
        }
    }

    private Syslog4jAppender papertrailAppender(LoggerContext loggerContext, String str) {
        Syslog4jAppender syslog4jAppender = new Syslog4jAppender();
        syslog4jAppender.setContext(loggerContext);
        PatternLayout patternLayout = new PatternLayout();
        patternLayout.setContext(loggerContext);
        // Escapes ")" in the device model because parentheses group parts of a logback pattern;
        // e.g. a model "X (2)" is written as "X (2\)".
        patternLayout.setPattern("%d{MMM dd HH:mm:ss} presli-android " + str + ": v" + BuildConfig.VERSION_CODE + " "
                + StringUtils.replace(Build.MODEL, ")", "\\)")
                + " [%X{log-id}]> %-5level [%thread] %logger{35} %m%n%xEx");
        patternLayout.start();
        syslog4jAppender.setLayout(patternLayout);
        SSLTCPNetSyslogConfig sSLTCPNetSyslogConfig = new SSLTCPNetSyslogConfig("logs3.papertrailapp.com", 20873);
        sSLTCPNetSyslogConfig.setSendLocalName(false);
        sSLTCPNetSyslogConfig.setSendLocalTimestamp(false);
        // Allows messages up to 128000 characters, so long stack traces are not cut at a small
        // default.
        sSLTCPNetSyslogConfig.setMaxMessageLength(128000);
        syslog4jAppender.setSyslogConfig(sSLTCPNetSyslogConfig);
        syslog4jAppender.start();
        return syslog4jAppender;
    }

    private AsyncAppender asyncAppender(LoggerContext loggerContext, String str) {
        AsyncAppender asyncAppender = new AsyncAppender();
        asyncAppender.setContext(loggerContext);
        asyncAppender.setName("async-appender");
        // The remote appender is wrapped so network sends happen on the async appender's worker
        // thread, not on the caller's thread.
        asyncAppender.addAppender(papertrailAppender(loggerContext, str));
        asyncAppender.start();
        return asyncAppender;
    }

    private LogcatAppender logcatAppender(LoggerContext loggerContext) {
        PatternLayoutEncoder patternLayoutEncoder = new PatternLayoutEncoder();
        patternLayoutEncoder.setContext(loggerContext);
        patternLayoutEncoder.setPattern("[%thread] %msg%n");
        patternLayoutEncoder.start();
        LogcatAppender logcatAppender = new LogcatAppender();
        logcatAppender.setContext(loggerContext);
        logcatAppender.setEncoder(patternLayoutEncoder);
        logcatAppender.start();
        return logcatAppender;
    }

    private String installationId() {
        return this.mLogSettingsManager.getInstallationId();
    }

    private Level transformLogLevel(String str) {
        // Compares ignoring case, so "info" gives INFO; null, an empty string or a name like
        // "verbose" gives WARN.
        return StringUtils.equalsIgnoreCase(str, "TRACE") ? Level.TRACE : StringUtils.equalsIgnoreCase(str, "DEBUG") ? Level.DEBUG : StringUtils.equalsIgnoreCase(str, "INFO") ? Level.INFO : StringUtils.equalsIgnoreCase(str, "WARN") ? Level.WARN : StringUtils.equalsIgnoreCase(str, "ERROR") ? Level.ERROR : Level.WARN;
    }
}
