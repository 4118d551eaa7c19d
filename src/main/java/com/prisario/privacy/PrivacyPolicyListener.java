/*
 * Receives the user's choice from the policy dialog's two buttons.
 */
package com.prisario.privacy;

public interface PrivacyPolicyListener {
    void onAgree();

    void onDisagree();
}
