// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper), which is not served: Chinese text to
// upper-case pinyin without tones, handing each character on to pinyin4j (first reading), with the
// words of the configured dictionaries read as the dictionaries say. Other characters stay as they are.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only string conversion and dictionary setup are offered. TinyPinyin also converts a single char
 * and tells whether a char is Chinese, and neither of those exists here.
 */
public class Pinyin {
    private static final List<PinyinMapDict> dicts = new ArrayList<>();

    public static class Config {
        private final List<PinyinMapDict> dicts = new ArrayList<>();

        public Config with(PinyinMapDict dict) {
            dicts.add(dict);
            return this;
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    public static synchronized void init(Config config) {
        dicts.clear();
        if (config != null) {
            dicts.addAll(config.dicts);
        }
    }

    public static synchronized String toPinyin(String str, String separator) {
        if (str == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        List<String> parts = new ArrayList<>();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int wordLength = 0;
            for (PinyinMapDict dict : dicts) {
                for (Map.Entry<String, String[]> e : dict.mapping().entrySet()) {
                    if (e.getKey().length() > wordLength && str.startsWith(e.getKey(), i)) {
                        word = e.getValue();
                        wordLength = e.getKey().length();
                    }
                }
            }
            if (word != null) {
                for (String w : word) {
                    parts.add(w);
                }
                i += wordLength;
                continue;
            }
            char c = str.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception ignored) {
                // not a Chinese character
            }
            parts.add(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
            i++;
        }
        return String.join(separator, parts);
    }
}
