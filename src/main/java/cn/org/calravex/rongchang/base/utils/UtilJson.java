package cn.org.calravex.rongchang.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 关于JSON操作的工具类
 * 
 */
public final class UtilJson {

	/** 包含日期格式化信息的GSON对象 */
	private static final Gson GSON_WITH_DATE_FORMAT = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateAdapter()).create();

	/** 默认格式化的GSON对象 */
	private static final Gson GSON_DEFAULT = new GsonBuilder().create();

	private UtilJson() {
	}

	/**
	 * 由JSON字符串，使用默认Gson策略而非包含日期格式化的Gson策略，转化为指定类型的成员或列表
	 * 
	 * @param <T>
	 * @param jsonString
	 *            JSON字符串
	 * @param type
	 *            数据类型
	 * @return 指定类型的成员或列表
	 */
	public static <T> T fromJsonDefault(String jsonString, Type type) {
		// GSON_DEFAULT has no Date adapter, so Date fields use Gson's built-in handling, not the
		// patterns below.
		return GSON_DEFAULT.fromJson(jsonString, type);
	}

	/**
	 * 由JSON字符串，转化为指定类型的成员或列表
	 * 
	 * @param <T>
	 * @param jsonString
	 *            JSON字符串
	 * @param type
	 *            数据类型
	 * @return 指定类型的成员或列表
	 */
	public static <T> T fromJson(String jsonString, Type type) {
		// Date fields accept epoch-millisecond numbers, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". An
		// empty string gives null, and any other text throws JsonParseException.
		return GSON_WITH_DATE_FORMAT.fromJson(jsonString, type);
	}

	/**
	 * 由JAVA类对象，使用默认Gson策略而非包含日期格式化的Gson策略，转化为Json字符串
	 * 
	 * @param o
	 *            指定类型的成员或列表
	 * @return json字符串
	 */
	public static String toJsonDefault(Object o) {
		return GSON_DEFAULT.toJson(o);
	}

	/**
	 * 由JAVA类对象，转化为Json字符串
	 * 
	 * @param o
	 *            指定类型的成员或列表
	 * @return json字符串
	 */
	public static String toJson(Object o) {
		// Date fields are written as epoch-millisecond numbers, not formatted strings.
		return GSON_WITH_DATE_FORMAT.toJson(o);
	}

	/**
	 * GSON日期转化器
	 * 
	 */
	private static class GsonDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

		/** 日期转化器 */
		private final SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");

		/** 日期时间转化器 */
		private final SimpleDateFormat timeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		/**
		 * The date-time pattern goes first because parse(String) need not consume the whole text.
		 * "yyyy-MM-dd" would accept a date-time string and silently drop the time.
		 */
		@Override
		public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
			if (jsonElement != null && jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isNumber()) {
				return new Date(jsonElement.getAsLong());
			}
			if (jsonElement != null && !"".equals(jsonElement.getAsString())) {
				Date date = formatDatetime(jsonElement.getAsString());
				if (date == null) {
					date = formatDate(jsonElement.getAsString());
				}
				if (date != null) {
					return date;
				} else {
					throw new JsonParseException("gson parse date failed!");
				}
			} else {
				return null;
			}
		}

		@Override
		public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
			if (date != null) {
				// Epoch milliseconds, e.g. 0 for 1970-01-01T00:00:00Z.
				return new JsonPrimitive(date.getTime());
			} else {
				return null;
			}
		}

		/**
		 * 将字符串按日期分隔符格式化为时间
		 * 
		 * @param source
		 * @return 格式化日期
		 */
		private synchronized Date formatDate(String source) {
			try {
				return dateSdf.parse(source);
			} catch (ParseException e) {
				return null;
			}
		}

		/**
		 * 将字符串按日期时间分隔符格式化为时间
		 * 
		 * @param source
		 * @return 格式化日期
		 */
		private synchronized Date formatDatetime(String source) {
			try {
				return timeSdf.parse(source);
			} catch (ParseException e) {
				return null;
			}
		}
	}

}
