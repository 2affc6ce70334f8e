/*
 * Builds a BitUtils.BitsMapper from enum constants that each report a bit range, handing each
 * constant and its bounds to a fresh builder.
 */
package com.ralvivan;

import com.ralvivan.support.util.CommandTransceiver.BitUtils;

class SpecHolder {

	
	static final class SpecBuilder {
		
		interface Rangeable{
			Range getRange();
			final static class Range{
				private final int start;
				private final int latest;
				/**
				 * Both bounds are inclusive absolute positions, and instances are created only
				 * through of().
				 */
				private Range(int includeAbsoluteStart, int includeAbsoluteLatest){
					start = includeAbsoluteStart;
					latest = includeAbsoluteLatest;
				}
				public static Range of(int includeAbsoluteStart,int includeAbsoluteLatest){
					return new Range(includeAbsoluteStart, includeAbsoluteLatest);
				}
				public int getStart() {
					return start;
				}
				public int getLatest() {
					return latest;
				}
			}
		}

		public static <Element extends Enum<Element> & Rangeable> BitUtils.BitsMapper<Element> 
				buildSpec(Element... elements){
			BitUtils.BitsMapper.Builder<Element> builder = BitUtils.newBitsMapperBuilder();
			// Elements are added in the order given, and each range's start and latest are passed
			// on unchanged.
			for(int i = 0;i<elements.length;i++){
				builder.add(elements[i], elements[i].getRange().getStart(),
						elements[i].getRange().getLatest());
			}
			return builder.build();
		}
	}
}
