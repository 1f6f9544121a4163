// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper), which is not served: a caller's own
// readings of whole words, e.g. "重庆" -> {"CHONG", "QING"}.
package com.github.promeg.pinyinhelper;

import java.util.Map;

public abstract class PinyinMapDict {
    public abstract Map<String, String[]> mapping();
}
