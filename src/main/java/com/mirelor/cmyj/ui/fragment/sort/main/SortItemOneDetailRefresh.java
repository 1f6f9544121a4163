/*
 * An empty class with no fields and no methods.
 */
package com.mirelor.cmyj.ui.fragment.sort.main;

public class SortItemOneDetailRefresh {
}
