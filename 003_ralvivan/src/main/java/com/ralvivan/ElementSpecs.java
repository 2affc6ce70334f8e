/*
 * Turns enum constants that each report a bit range into a BitsMapper. For each element, in the
 * order given, the range's start and latest values are passed to one builder's span call, and the
 * builder is then built.
 */
package com.ralvivan;

class ElementSpecs {

    static final class SpecFactory{

        interface RangedElement {

            /**
             * Range is an immutable pair of absolute positions. The of factory performs no checks,
             * so start may exceed latest.
             */
            final class Range {
                private final int start;
                private final int latest;

                private Range(int absoluteStart, int absoluteLatest) {
                    start = absoluteStart;
                    latest = absoluteLatest;
                }

                public static Range of(int absoluteStart, int absoluteLatest) {
                    return new Range(absoluteStart, absoluteLatest);
                }

                public int getStart() {
                    return start;
                }

                public int getLatest() {
                    return latest;
                }
            }

            Range range();
        }


        @SuppressWarnings("unchecked")
        public static <Element extends Enum<Element> & RangedElement> com.ralvivan.support.util.SerialCommander.BitOps.BitsMapper<Element> fromElements(
                Element... elements) {
            // Each call gets a fresh builder, so nothing is shared between mappers. An empty
            // argument list builds a mapper with no spans.
            com.ralvivan.support.util.SerialCommander.BitOps.BitsMapper.BitsMapperBuilder<Element> builder = com.ralvivan.support.util.SerialCommander.BitOps.<Element>newBuilder();
            for (int i = 0; i < elements.length; i++)
                builder.span(elements[i], elements[i].range().getStart(),
                        elements[i].range().getLatest());
            return builder.build();

        }

    }

}
