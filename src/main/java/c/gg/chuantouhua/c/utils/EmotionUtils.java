/*
 * Maps emoji names to integer ids through a static map this class never fills; getImgByName
 * returns -1 for unknown names.
 */
package c.gg.chuantouhua.c.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

	public class EmotionUtils implements Serializable {
		
		public static Map<String, Integer> emojiMap = new HashMap<String, Integer>();
		

	public static int getImgByName(String imgName) {
		Integer integer = emojiMap.get(imgName);
		return integer == null ? -1 : integer;
	}

}
