// Stand-in for Google AdMob's AdRequest (no ad network here): keywords, gender and test devices of a request.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
	public static final int GENDER_FEMALE = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	final List<String> keywords;
	final List<String> testDevices;
	final int gender;

	AdRequest(Builder builder) {
		keywords = builder.keywords;
		testDevices = builder.testDevices;
		gender = builder.gender;
	}

	public static final class Builder {
		private final List<String> keywords = new ArrayList<String>();
		private final List<String> testDevices = new ArrayList<String>();
		private int gender;

		public Builder addKeyword(String keyword) {
			keywords.add(keyword);
			return this;
		}

		public Builder addTestDevice(String device) {
			testDevices.add(device);
			return this;
		}

		public Builder setGender(int gender) {
			this.gender = gender;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
