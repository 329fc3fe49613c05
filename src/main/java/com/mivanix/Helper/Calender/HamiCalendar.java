/*
 * Converts java.util.Date values into Jalali date strings and into a localized "time ago" phrase.
 * The nested SolarCalendar does the whole conversion in its constructor, filling year, month, day
 * and Persian month and weekday names from the Date's local fields. The static formatters read
 * those fields and zero-pad them into year/MM/dd text. getBeforeDate compares two SolarCalendar
 * results plus minutes of the day and picks one R.string phrase, so it needs an Android Context.
 */
package com.mivanix.Helper.Calender;

import android.content.Context;

import com.senfsaz.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class HamiCalendar {
	
	/** Converts Gregorian date to Jalali
	 */
	public static String getCurrentShamsidateFull(Date date){
		
		String strCurrentDate = "";
		Locale current = new Locale("en_US");
		HamiCalendar calendar = new HamiCalendar();
		
		// The constructor has already run the full conversion, so the package-private fields can
		// be read directly afterwards.
		SolarCalendar sd = new SolarCalendar(date);
		int Day  = sd.date;
		int Mounth  = sd.month;
		int year  = sd.year;
		
		// %02d pads month and day to two digits while the year stays unpadded, so month 1, day 5
		// of 1400 gives "1400/01/05".
		String dayFull = String.format(current, "%02d", Day);
		String mounthFull = String.format(current, "%02d", Mounth);
		
		strCurrentDate += year+"/"+mounthFull+"/"+dayFull;
		
		return strCurrentDate;
	}
	public static String getCurrentShamsidateHalf(Date date){
		
		String strCurrentDate 	= "";
		Locale current 			= new Locale("en_US");
		HamiCalendar calendar 	= new HamiCalendar();
		
		SolarCalendar sd = new SolarCalendar(date);
		int Day  = sd.date;
		int Mounth  = sd.month;
		int year  = sd.year;
		
		String dayFull = String.format(current, "%02d", Day);
		String mounthFull = String.format(current, "%02d", Mounth);
		
		strCurrentDate += year+"/"+mounthFull+"/"+dayFull;
		
		return strCurrentDate;


	}

	/**
	 * Builds the same year/MM/dd string as getCurrentShamsidateFull.
	 */
	public static String getCurrentShamsidateHalfWithHour(Date date){

		String strCurrentDate 	= "";
		Locale current 			= new Locale("en_US");
		HamiCalendar calendar 	= new HamiCalendar();

		SolarCalendar sd = new SolarCalendar(date);
		int Day  = sd.date;
		int Mounth  = sd.month;
		int year  = sd.year;

		String dayFull = String.format(current, "%02d", Day);
		String mounthFull = String.format(current, "%02d", Mounth);

		strCurrentDate += year+"/"+mounthFull+"/"+dayFull;

		return strCurrentDate;


	}

	public static String getGregorainDate(Date date) {
		String[] mon = new String[] {"ژانویه", "فوریه", "مارس","آوریل","مِی","ژوئن",
				"جولای","آگوست","سپتامبر","اکتبر","نوامبر","دسامبر"};
		String[] wek = new String[] {"يکشنبه", "دوشنبه", "سه شنبه","چهارشنبه","پنج شنبه","جمعه","شنبه"};
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		int week = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week-1 indexes wek starting at
		// Sunday; MONTH is zero-based, so the +1 above and the -1 here cancel out.
		return wek[week-1] + " " + day + "/" + mon[month-1] + "/" + year ;
	}

	public static String getBeforeDate2(Date dateTime){
		 // Wraps the instant's epoch milliseconds in a HamiDate and returns its getShamsiDate
		 // text.
		 HamiDate mDate = new HamiDate(dateTime.getTime());
         return mDate.getShamsiDate();
	}
	/**
	 * @param dateTime Contains date and Hour
	 * @param context used to load the localized "ago" strings
	 * @return how long ago the given date was, as text
	 */
	public static String getBeforeDate(Date dateTime,Context context){
		HamiCalendar Clndr = new HamiCalendar();
		SolarCalendar Date = new SolarCalendar(dateTime);
		SolarCalendar Now = new SolarCalendar(new Date());
		int nowH=0;
		int NoyM=0;
		int nowY=0;




		int minNow=0;
		int minDate=0;

		GregorianCalendar dateVal = new GregorianCalendar(TimeZone.getTimeZone("US/Central"));
		dateVal.setTime(new Date());// Set time to System Current Time 

		

		GregorianCalendar dateValG = new GregorianCalendar(TimeZone.getTimeZone("US/Central"));
		dateValG.setTime(dateTime);
		
		nowY = Now.year;
		NoyM = Now.month;
		nowH = Now.date;
		


		// getTime() returns a plain Date whose getHours and getMinutes use the device's default
		// time zone, so this is the item's minute of the day, 0 to 1439.
		minDate = dateValG.getTime().getHours()*60+dateValG.getTime().getMinutes();

		
		// Counts years as 365 days and months as 30 days. For now 1402/03/10 and item 1401/12/25
		// this gives 365 - 270 - 15 = 80; tY is 0, the month term is -270, so tM = 80/31 = 2 and
		// the method returns the two-months phrase.
		int sumDateH_M= ( (nowY - Date.year)*365 ) + ( (NoyM - Date.month)*30) + (nowH - Date.date);

		int tY = sumDateH_M / 365;
		int tM = ((NoyM-Date.month)*30)>6?sumDateH_M / 30:sumDateH_M / 31;
		int tD = tM>6?sumDateH_M % 30:sumDateH_M % 31;


		minNow = dateVal.getTime().getHours()*60+dateVal.getTime().getMinutes();

		// Only the clock time is compared here; day boundaries are already covered by the day
		// count above.
		int sumMin = minNow - minDate;
		int tH = sumMin / 60;
		int tMin = sumMin % 60;


		// The branches go from coarse to fine, so the first nonzero unit wins.
		if(tY>0)
			return tY+" "+context.getString(R.string.year_ago);
		else if(tY==0 && tM>0)
			return tM+" "+context.getString(R.string.month_ago);
		else if(tY==0 && tM==0 && tD>0){
			// tD/7 is integer division before rounding, so 13 days gives 1 week, 6 days gives 0
			// and falls through to the day count, and 28 to 30 days gives 4 and is also reported
			// in days.
			int td_week = Math.round(tD/7);
			if(td_week ==1)
				return td_week+" "+context.getString(R.string.week_ago);
			else if(td_week ==2)
				return td_week+" "+context.getString(R.string.week_ago);
			else if(td_week ==3)
				return td_week+" "+context.getString(R.string.week_ago);
			else
				return tD+" "+context.getString(R.string.day_ago);

		}else if(tY==0 && tM==0 && tD==0 && tH>0){
			return tH+" "+context.getString(R.string.hour_ago);
		}else if(tY==0 && tM==0 && tD==0 && tH==0 && tMin>0){
			// A difference of 26 to 34 minutes is shown as the half-hour phrase instead of a
			// minute count.
			if(tMin<35 && tMin>25)
				return context.getString(R.string.half_hour_ago);
			else
				return tMin+" "+context.getString(R.string.min_ago);
		}else if(tY==0 && tM==0 && tD==0 && tH==0 && tMin==0){
			return context.getString(R.string.moments_ago);
		}else{
			return "";
		}

		
	}
	


	/**
	 * Holds one converted date. All fields are set by calcSolarCalendar during construction.
	 */
	static class SolarCalendar {
		int year  = 0;
		int month = 0;
		int date  = 0;
		String strWeekDay = "";
		String strMonth = "";
	
	
		SolarCalendar(Date d){
			calcSolarCalendar(d);
		}
	
		void calcSolarCalendar(Date d){
			//----- Iranian Calendar Calculation ------
			int dn = 0 ;
	
			// These Date getters use the default time zone; getYear is offset from 1900, getMonth
			// is zero-based, and getDay is 0 for Sunday.
			int georgianYear   = d.getYear()+1900;
			int georgianMonth  = d.getMonth()+1;
			int georgianDay    = d.getDate();
			
			int dayWeek = d.getDay();
	
	
			// Indexed by zero-based Gregorian month. Adding the day of month gives a running day
			// number in the year. buf1 is used when the year is not divisible by 4, and buf2's
			// entries from index 2 on are one larger.
			int[] buf1 = new int[12];
			int[] buf2 = new int[12];
	
			buf1[0]  = 0;
			buf1[1]  = 31;
			buf1[2]  = 59;
			buf1[3]  = 90;
			buf1[4]  = 120;
			buf1[5]  = 151;
			buf1[6]  = 181;
			buf1[7]  = 212;
			buf1[8]  = 243;
			buf1[9]  = 273;
			buf1[10] = 304;
			buf1[11] = 334;
	
			buf2[0]  = 0;
			buf2[1]  = 31;
			buf2[2]  = 60;
			buf2[3]  = 91;
			buf2[4]  = 121;
			buf2[5]  = 152;
			buf2[6]  = 182;
			buf2[7]  = 213;
			buf2[8]  = 244;
			buf2[9]  = 274;
			buf2[10] = 305;
			buf2[11] = 335;
	
			// Example 2021-03-21: 2021 % 4 is 1, so date = 59 + 21 = 80. That is above 79, so date
			// becomes 1, giving month 1, day 1, year 1400.
			if ((georgianYear%4) != 0){
				date = buf1[georgianMonth - 1] + georgianDay;
	
				if (date > 79){
					date -= 79;
					if (date <= 186){
						// The case 0 branch keeps an exact multiple as the last day of a month.
						// Date 31 becomes month 1, day 31 rather than month 2, day 0.
						switch (date%31){
							case 0:
								month = date / 31;
								date = 31;
								break;
							default:
								month = date / 31 + 1;
								date %= 31;
								break;
						}
						year = georgianYear - 621;
					}else{
						date -= 186;
						switch (date%30){
							case 0:
								month = date / 30 + 6;
								date = 30;
								break;
							default:
								month = date / 30 + 7;
								date %= 30;
								break;
						}
						year = georgianYear - 621;
					}
				}else{
					// Example 2021-01-01: date is 1, and 2021 % 4 is 1, so dn is 11 and date
					// becomes 12. That gives month 10, day 12, year 1399.
					if ((georgianYear > 1996)&&(georgianYear % 4) == 1)
						dn = 11;
					else
						dn = 10;
	
					date += dn;
	
					switch (date % 30){
						case 0:
							month = date / 30 + 9;
							date = 30;
							break;
						default:
							month = date / 30 + 10;
							date %= 30;
							break;
					}
					year = georgianYear - 622;
				}
		    }else{
		    	// In years divisible by 4 the cut-off between the two branches is 79 or 80,
		    	// depending on whether the year is at least 1996.
		    	date = buf2[georgianMonth - 1] + georgianDay;
	
				if (georgianYear >= 1996)
					dn = 79;
				else dn = 80;
	
				if (date > dn){
					date = date - dn;
	
					if (date <= 186) {
						switch (date % 31){
							case 0:
								month = date / 31;
								date = 31;
								break;
							default:
								month = date / 31 + 1;
								date %= 31;
								break;
						}
						year = georgianYear - 621;
					}else{
						date -= 186;
						switch (date%30){
							case 0:
								month = date / 30 + 6;
								date = 30;
								break;
							default:
								month = date / 30 + 7;
								date %= 30;
								break;
						}
						year = georgianYear-621;
					}
				}else {
					date += 10;
	
					switch (date%30){
						case 0:
							month = date / 30 + 9;
							date = 30;
							break;
						default:
							month = date / 30 + 10;
							date %= 30;
							break;
					}
					year = georgianYear-622;
				}
			}
	
			// Month numbers 1 to 12 map to the Persian month names in order.
			switch (month){
				case 1:
					strMonth = "فروردين";
					break;
				case 2:
					strMonth = "ارديبهشت";
					break;
				case 3:
					strMonth = "خرداد";
					break;
				case 4:
					strMonth = "تير";
					break;
				case 5:
					strMonth = "مرداد";
					break;
				case 6:
					strMonth = "شهريور";
					break;
				case 7:
					strMonth = "مهر";
					break;
				case 8:
					strMonth = "آبان";
					break;
				case 9:
					strMonth = "آذر";
					break;
				case 10:
					strMonth = "دي";
					break;
				case 11:
					strMonth = "بهمن";
					break;
				case 12:
					strMonth = "اسفند";
					break;
			}
	
			// getDay runs from 0 for Sunday to 6 for Saturday, the same order used in
			// getGregorainDate's wek array.
			switch (dayWeek){
		        case 0:
		            strWeekDay = "يکشنبه";
		            break;
		        case 1:
		            strWeekDay = "دوشنبه";
		            break;
		        case 2:
		            strWeekDay = "سه شنبه";
		            break;
		        case 3:
		            strWeekDay = "چهارشنبه";
		            break;
		        case 4:
		            strWeekDay = "پنج شنبه";
		            break;
		        case 5:
		            strWeekDay = "جمعه";
		            break;
		        case 6:
		            strWeekDay = "شنبه";
		            break;
		     }
		}
	}
}
