/*
 * Declares an empty public class with no fields or methods.
 */
package com.mirelor.cmyj.ui.activity.user.refresh;

public class UserRefresh {
}
