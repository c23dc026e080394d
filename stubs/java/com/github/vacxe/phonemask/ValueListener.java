// Stand-in for PhoneMask (com.github.vacxe:phonemask).
package com.github.vacxe.phonemask;

public interface ValueListener {

    /** Called on every edit with the region followed by the digits typed so far, e.g. "+66812345678". */
    void onPhoneChanged(String phone);
}
