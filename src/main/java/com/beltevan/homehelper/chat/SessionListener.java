/*
 * Login callbacks that MainActivityParent implements and hands to the chat service.
 */
package com.beltevan.homehelper.chat;

public interface SessionListener
{
    void onLoginInProgress();

    void onConnectConfirm();

    void onLoginError();

    void onLogin();
    
    void onLoginStart(Service _service);
}
