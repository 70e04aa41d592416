/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: told when
 * the engine is ready; the app passes none.
 */
package com.iflytek.cloud;

public interface InitListener {
}
