/*
 * Wraps android.util.Log under the fixed tag "cxwl" with one method per level (e, i, d, v, w),
 * each with an optional releaseShow flag. When IS_DEBUG is true every message is prefixed with the
 * caller's source file and line, found by walking the current stack past frames from
 * LogTools.java; when it is false, only calls made with releaseShow true are logged, and without
 * that prefix. The single-argument overloads pass releaseShow false, so they write nothing once
 * IS_DEBUG is off.
 */
package com.rennevan.sdk.tools;

import android.annotation.SuppressLint;
import android.util.Log;

public class LogTools
{
    /**
     * Public and mutable: setting it to false at runtime switches every method to release
     * behaviour at once.
     */
    public static boolean IS_DEBUG = true;
    private static final String TAG = "cxwl";
    private static String getLog(String message)
    {
        String printLog = message;
        StackTraceElement[] callStack = new Throwable().getStackTrace();
        for(StackTraceElement element : callStack)
        {
            String fileName = element.getFileName();
            String methodName = element.getMethodName(); // 获取方法名
            int lineNumber = element.getLineNumber(); // 获取代码行
            // A frame without a file name makes equals throw, and the level method's catch then
            // logs the bare message.
            if (fileName.equals("LogTools.java"))
            {
                continue;
            }
            else
            {
                printLog = new LogElement(fileName, methodName, lineNumber, message)
                        .toString();
                break;
            }
        }
        // When every frame belongs to LogTools.java, the message comes back unchanged.
        return printLog;
    }
    public static void e(boolean releaseShow, String message)
    {
        if(! IS_DEBUG)
        {
            if(releaseShow)
            {
                Log.e(TAG, message);
            }
        }
        else
        {
            // If building the location prefix fails, the message is still logged, just without the
            // prefix.
            try
            {
                Log.e(TAG, getLog(message));
            }
            catch(Exception e)
            {
                Log.e(TAG, message);
            }
        }
    }
    /**
     * Debug-only form: with IS_DEBUG false nothing is written.
     */
    public static void e(String message)
    {
        e(false, message);
    }
    public static void i(boolean releaseShow, String message)
    {
        if(! IS_DEBUG)
        {
            if(releaseShow)
            {
                Log.i(TAG, message);
            }
        }
        else
        {
            try
            {
                Log.i(TAG, getLog(message));
            }
            catch(Exception e)
            {
                Log.i(TAG, message);
            }
        }
    }
    public static void i(String message)
    {
        i(false, message);
    }
    public static void d(boolean releaseShow, String message)
    {
        if(! IS_DEBUG)
        {
            if(releaseShow)
            {
                Log.d(TAG, message);
            }
        }
        else
        {
            try
            {
                Log.d(TAG, getLog(message));
            }
            catch(Exception e)
            {
                Log.d(TAG, message);
            }
        }
    }
    public static void d(String message)
    {
        d(false, message);
    }
    public static void v(boolean releaseShow, String message)
    {
        if(! IS_DEBUG)
        {
            if(releaseShow)
            {
                Log.v(TAG, message);
            }
        }
        else
        {
            try
            {
                Log.v(TAG, getLog(message));
            }
            catch(Exception e)
            {
                Log.v(TAG, message);
            }
        }
    }
    public static void v(String message)
    {
        v(false, message);
    }
    public static void w(boolean releaseShow, String message)
    {
        if(! IS_DEBUG)
        {
            if(releaseShow)
            {
                Log.w(TAG, message);
            }
        }
        else
        {
            try
            {
                Log.w(TAG, getLog(message));
            }
            catch(Exception e)
            {
                Log.w(TAG, message);
            }
        }
    }
    public static void w(String message)
    {
        w(false, message);
    }
    /**
     * Holds one caller frame and renders it through STRING_FORMAT as (file:line):message.
     */
    private static class LogElement
    {
        public static final String STRING_FORMAT = "(%s:%d):%s";
        private String fileName = " ";
        private String methodName = " ";
        private final int lineNumber;
        private final String message;
        public LogElement(String fileName, String methodName, int lineNumber,
                          String message)
        {
            this.fileName = fileName;
            this.methodName = methodName;
            this.lineNumber = lineNumber;
            this.message = message;
        }
        @Override
        @SuppressLint("DefaultLocale")
        public String toString()
        {
            return String.format(STRING_FORMAT, fileName, lineNumber, message);
        }
    }
}
