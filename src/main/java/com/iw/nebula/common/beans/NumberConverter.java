/*
 * Converts an arbitrary value into a requested numeric type: one of the six primitive wrappers,
 * BigDecimal or BigInteger. convert rejects null, then convertToType routes by the value's kind.
 * Numbers, and Booleans as 1 or 0, go straight to the Number overload of toNumber. A Date or
 * Calendar becomes epoch milliseconds when Long is wanted, and anything else is trimmed text
 * parsed by the String overload. Range, parse and unsupported-type failures all end in convert,
 * which logs them and returns null.
 */
package com.iw.nebula.common.beans;

import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;

public class NumberConverter implements IConverter {
	private static Logger _logger = LoggerFactory.getLogger(NumberConverter.class);
	private static final Integer ZERO = new Integer(0);
	private static final Integer ONE = new Integer(1);

	@Override
	public Object convert(@SuppressWarnings("rawtypes") Class type, Object value) {
		if (value == null) {
			throw new ConversionException("No value specified for '" + type + "'");
		}
		Object o = null;
		try {
			o = convertToType(type, value);
		} catch (Throwable e) {
			_logger.error("convert error", e);
			o = null;
		}
		return o;
	}

	@SuppressWarnings({ "rawtypes" })
	protected Object convertToType(Class targetType, Object value) throws Throwable {
		Number number = null;
		Class sourceType = value.getClass();
		if (value instanceof Number) {
			number = toNumber(sourceType, targetType, (Number) value);
		} else if (value instanceof Boolean) {
			number = toNumber(sourceType, targetType, ((Boolean) value).booleanValue() ? ONE : ZERO);
		} else {
			// Date and Calendar are special only for a Long target; for any other target their
			// toString text goes down the string path.
			if (value instanceof Date && Long.class.equals(targetType)) {
				number = new Long(((Date) value).getTime());
			} else if (value instanceof Calendar && Long.class.equals(targetType)) {
				number = new Long(((Calendar) value).getTime().getTime());
			} else {
				// For example " 42 " with target Integer is trimmed to "42" and parsed to 42;
				// blank text throws instead of parsing.
				String stringValue = value.toString().trim();
				if (stringValue.length() == 0) {
					throw new ConversionException("empty string error");
				}
				number = toNumber(sourceType, targetType, stringValue);
				// The parsed value already has the target class, so this pass returns it
				// unchanged.
				number = toNumber(sourceType, targetType, number);
			}
		}
		return number;
	}

	/**
	 * Same-class values return as is. Byte, Short and Integer first compare longValue against the
	 * target bounds, so Long 300 to Byte throws "too large" while 127 becomes Byte 127. Fractions
	 * are cut by longValue before the check, so Double 127.9 also passes as 127.
	 */
	private Number toNumber(@SuppressWarnings("rawtypes") Class sourceType,
			@SuppressWarnings("rawtypes") Class targetType, Number value) {
		Number number = null;
		long longValue;
		if (targetType.equals(value.getClass())) {
			number = value;
		} else if (targetType.equals(Byte.class)) {
			longValue = value.longValue();
			if (longValue > (long) Byte.MAX_VALUE) {
				throw new ConversionException(sourceType + " value '" + value
						+ "' is too large for " + targetType);
			} else if (longValue < (long) Byte.MIN_VALUE) {
				throw new ConversionException(sourceType + " value '" + value
						+ "' is too small " + targetType);
			}
			number = new Byte(value.byteValue());
		} else if (targetType.equals(Short.class)) {
			longValue = value.longValue();
			if (longValue > (long) Short.MAX_VALUE) {
				throw new ConversionException(sourceType + " value '" + value
						+ "' is too large for " + targetType);
			} else if (longValue < (long) Short.MIN_VALUE) {
				throw new ConversionException(sourceType + " value '" + value
						+ "' is too small " + targetType);
			}
			number = new Short(value.shortValue());
		} else if (targetType.equals(Integer.class)) {
			longValue = value.longValue();
			if (longValue > (long) Integer.MAX_VALUE) {
				throw new ConversionException(sourceType + " value '" + value
						+ "' is too large for " + targetType);
			} else if (longValue < (long) Integer.MIN_VALUE) {
				throw new ConversionException(sourceType + " value '" + value
						+ "' is too small " + targetType);
			}
			number = new Integer(value.intValue());
		} else if (targetType.equals(Long.class)) {
			// Long and Double accept any value without a bounds check.
			number = new Long(value.longValue());
		} else if (targetType.equals(Float.class)) {
			if (value.doubleValue() > (double) Float.MAX_VALUE) {
				throw new ConversionException(sourceType + " value '" + value
						+ "' is too large for " + targetType);
			}
			number = new Float(value.floatValue());
		} else if (targetType.equals(Double.class)) {
			number = new Double(value.doubleValue());
		} else if (targetType.equals(BigDecimal.class)) {
			// Float and Double pass through their decimal text, so Double 0.1 becomes BigDecimal
			// 0.1, not the longer exact binary value; integral types other than BigInteger go
			// through longValue.
			if (value instanceof Float || value instanceof Double) {
				number = new BigDecimal(value.toString());
			} else if (value instanceof BigInteger) {
				number = new BigDecimal((BigInteger) value);
			} else {
				number = BigDecimal.valueOf(value.longValue());
			}
		} else if (targetType.equals(BigInteger.class)) {
			// toBigInteger drops the fraction, e.g. 12.9 gives 12.
			if (value instanceof BigDecimal) {
				number = ((BigDecimal) value).toBigInteger();
			} else {
				number = BigInteger.valueOf(value.longValue());
			}
		} else {
			String msg = getClass() + " cannot handle conversion to '" + targetType + "'";
			throw new ConversionException(msg);
		}
		return number;
	}

	@SuppressWarnings({ "rawtypes" })
	private Number toNumber(Class sourceType, Class targetType, String value) {
		Number number = null;
		if (targetType.equals(Byte.class)) {
			number = new Byte(value);
		} else if (targetType.equals(Short.class)) {
			number = new Short(value);
		} else if (targetType.equals(Integer.class)) {
			number = new Integer(value);
		} else if (targetType.equals(Long.class)) {
			number = new Long(value);
		} else if (targetType.equals(Float.class)) {
			number = new Float(value);
		} else if (targetType.equals(Double.class)) {
			number = new Double(value);
		} else if (targetType.equals(BigDecimal.class)) {
			number = new BigDecimal(value);
		} else if (targetType.equals(BigInteger.class)) {
			number = new BigInteger(value);
		} else {
			String msg = getClass() + " cannot handle conversion from '" + sourceType + "' to '"
					+ targetType + "'";
			throw new ConversionException(msg);
		}
		return number;
	}
}
