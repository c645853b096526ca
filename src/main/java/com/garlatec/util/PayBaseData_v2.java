/*
 * Looks up an item id in a fixed table and fills a PayData with its subject, its price in 元 and
 * three operator pay codes built from its row position. An id that is not in the table returns a
 * PayData with every field null.
 */
package com.garlatec.util;

public class PayBaseData_v2 {
	// itemId, subject, money (元) of the items VuBillingHelper.initialize() prices in 元
	private static final String[][] ITEMS = {
			{ "money_a", "金币A", "5" }, { "money_b", "金币B", "10" },
			{ "money_c", "金币C", "20" }, { "money_d", "金币D", "30" },
			{ "skill_points_a", "技能点A", "5" },
			{ "skill_points_b", "技能点B", "10" },
			{ "skill_points_c", "技能点C", "20" },
			{ "champion_bundle", "冠军礼包", "10" },
			{ "boost_10", "加速10", "5" }, { "boost_20", "加速20", "10" },
			{ "boost_30", "加速30", "15" }, { "boost_40", "加速40", "20" },
			{ "boost_50", "加速50", "25" }, { "boost_60", "加速60", "30" },
			{ "unlock_single_player", "解锁单人模式", "6" },
			{ "paint_simple", "普通涂装", "3" },
			{ "paint_deluxe", "豪华涂装", "6" },
			{ "upgraded_photon", "升级光子", "10" },
			{ "upgraded_striker", "升级打击者", "20" },
			{ "upgraded_fireball", "升级火球", "30" },
			{ "instant_upgrade_stingray", "立即升级魟鱼", "15" },
			{ "instant_upgrade_photon", "立即升级光子", "15" },
			{ "instant_upgrade_striker", "立即升级打击者", "30" },
			{ "instant_upgrade_fireball", "立即升级火球", "30" },
			{ "instant_upgrade_typhoon", "立即升级台风", "30" } };

	/**
	 * 计费点信息；游戏币购买的道具没有计费代码
	 * 计费代码：运营商前缀 + 道具序号(001起)
	 */
	public static PayData getPayBaseData(String itemId) {
		PayData data = new PayData();
		for (int i = 0; i < ITEMS.length; i++) {
			// The first match wins. A null itemId never matches, because equals is called on the
			// table entry.
			if (ITEMS[i][0].equals(itemId)) {
				// Rows are numbered from 001 in table order. For example, boost_10 is at index 8,
				// so it gets "009", "mm009", "tel009" and "uni009". Inserting or reordering rows
				// renumbers every later code.
				String no = String.format("%03d", i + 1);
				data.subject = ITEMS[i][1];
				data.money = ITEMS[i][2];
				data.payCodeCmcc = "mm" + no;
				data.payCodeTel = "tel" + no;
				data.payCodeUnicom = "uni" + no;
				break;
			}
		}
		return data;
	}
}
