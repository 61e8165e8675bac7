package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * The default alarm level and, when divide is 1, the level of each period of the day:
 * {@code <TimePeriod defaultlevel="1" divide="1"><Period beginhour= ... endsec= level=/></TimePeriod>}
 */
public class TimePeriod {
	@XStreamAsAttribute
	public String defaultlevel;
	@XStreamAsAttribute
	public String divide;

	@XStreamImplicit(itemFieldName = "Period")
	public List<Period> periods;

	public static class Period {
		@XStreamAsAttribute
		public int beginhour;
		@XStreamAsAttribute
		public int beginmin;
		@XStreamAsAttribute
		public int beginsec;
		@XStreamAsAttribute
		public int endhour;
		@XStreamAsAttribute
		public int endmin;
		@XStreamAsAttribute
		public int endsec;
		@XStreamAsAttribute
		public int level;
	}
}
