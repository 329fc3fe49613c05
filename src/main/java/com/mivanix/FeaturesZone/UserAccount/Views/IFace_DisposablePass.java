package com.mivanix.FeaturesZone.UserAccount.Views;

/* The host of the SMS login's steps: Frg_Phone hands on the phone, Frg_verify the verified send answer. */
public interface IFace_DisposablePass {
    void ondo_phone(int step, String phone);

    void ondo_verify(int step, String serverResult, String phone);
}
