package com.mirelor.cmyj.event;

/**
 * RxBus event: the cart count saved under "cart_tip" changed; badges re-read it.
 */
public class HomeCardNumRefresh {
}
