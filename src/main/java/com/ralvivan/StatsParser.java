/*
 * Turns the link statistics output into ten summary rows, each built by one helper object from the
 * shared parsedInfo map. When the map has no Conn_Standard key, which parseLine creates from a
 * Mode: line, the same helpers supply zero-filled rows and parse still returns true. Both paths
 * add the rows in the same order, so the list keeps one ten-row layout. The helpers are created
 * once per StatsParser and reused by every parse.
 */
package com.ralvivan;

import java.util.List;
import java.util.Map;

public class StatsParser extends DslResultParser
{
    /**
     * Helpers are fields, so a StatsParser cached by DslInfoProvider keeps them, and anything
     * loaded into them, between parses.
     */
    UsagePercent systemParser = new UsagePercent();
    ChannelRate connectionParser = new ChannelRate();

    LineAttenuation2 lineParser = new LineAttenuation2();
    MaxSpeed modeParser = new MaxSpeed();
    SnrMargin2 channelParser = new SnrMargin2();
    TxPower2 errorParser = new TxPower2();
    QosGrade latencyParser = new QosGrade();
    LinkMode fecParser = new LinkMode();
    Vdsl2Profile profileParser = new Vdsl2Profile();

    public StatsParser(List<Map<String, Object>> info)
    {
        super(info);
    }

    @Override
    public boolean parse(String orderType, List<String> oriInfo)
    {
        rawLines = oriInfo;
        boolean bRet = false;
        parsedInfo = parseLines(orderType, oriInfo);
        // resultList comes from the constructor and is not created here, so it must not be null.
        resultList.clear();
        if (!parsedInfo.containsKey("Conn_Standard"))
        {
            parseFallback();
            return true;
        }

        // load runs before both rate rows are read from the same helper.
        connectionParser.load(parsedInfo);
        resultList.add(connectionParser.fastRateMap());
        resultList.add(connectionParser.interleavedRateMap());
        resultList.add(modeParser.buildRow(parsedInfo));
        resultList.add(systemParser.buildRow(parsedInfo));

        resultList.add(channelParser.buildRow(parsedInfo));

        // lineParser is likewise loaded before its row is taken.
        lineParser.load(parsedInfo);
        resultList.add(lineParser.toResultMap());

        resultList.add(errorParser.buildRow(parsedInfo));
        resultList.add(fecParser.buildRow(parsedInfo));
        resultList.add(profileParser.buildRow(parsedInfo));
        resultList.add(latencyParser.buildRow(parsedInfo));
        // Ten rows were just added, so this is always true.
        if (resultList.size() > 0)
        {
            bRet = true;
        }
        return bRet;
    }

    /**
     * Clears again and adds the zero rows in the same order the normal path uses.
     */
    private void parseFallback()
    {
        resultList.clear();
        resultList.add(connectionParser.fastRateZeroMap());
        resultList.add(connectionParser.interleavedRateZeroMap());
        resultList.add(modeParser.buildZeroRow());
        resultList.add(systemParser.buildZeroRow());
        resultList.add(channelParser.buildZeroRow());

        resultList.add(lineParser.buildZeroRow());
        resultList.add(errorParser.buildZeroRow());
        resultList.add(fecParser.buildZeroRow());
        resultList.add(profileParser.buildZeroRow());
        resultList.add(latencyParser.buildZeroRow());
    }
}
