/*
 * Plain holder of a dialog's texts.
 */
package com.lb.library.dialog;

/**
 * Texts of a dialog built by the library's dialog builders.
 */
public class DialogParams {
    public String title;
    public String message;
    public String positiveText;
    /**
     * All fields start null, and PermissionDialogBuilder passes them on as they are.
     */
    public String negativeText;
}
