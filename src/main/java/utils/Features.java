/*
 * Enum of the app's features, each with a fixed id from 1 to 13 that is one more than its ordinal.
 */
package utils;

public class Features {
	public enum Feature {
		JUNK_FILES(1),
		PHONE_BOOST(2),
		CPU_COOLER(3),
		POWER_SAVING(4),
		ANTIVIRUS(5),
		APP_LOCK(6),
		DEEP_CLEAN(7),
		SETTINGS(8),
		APP_UNINSTALL(9),
		GAME_BOOSTER_MAIN(10),
		GAME_BOOSTER(11),
		SMART_CHARGE(12),
		NOTIFICATION_MANAGER(13);

		public final int id;

		Feature(int id) {
			this.id = id;
		}
	}
}
