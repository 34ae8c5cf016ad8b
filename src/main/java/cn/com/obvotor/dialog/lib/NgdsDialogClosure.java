/*
 * Empty package-private class with no members.
 */
package cn.com.obvotor.dialog.lib;

class NgdsDialogClosure {
}
