/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: a
 * synthesis error; the stand-in never reports one.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
