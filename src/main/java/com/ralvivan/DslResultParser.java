/*
 * Base of the command-output parsers: turns raw text lines into one flat key/value map that
 * subclasses reshape into display rows in a shared result list. A subclass's parse stores the map
 * from parseLines in parsedInfo, clears resultList and appends its own rows, which callers read
 * through getResults. Per-tone tables go through parseKeyValue, other output through parseLine,
 * which renames and splits lines into the keys the subclasses look up. A later line with the same
 * key overwrites an earlier one.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DslResultParser
{
    /**
     * Last input handed to parse; only some subclasses set it.
     */
    protected List<String> rawLines;
    /**
     * Map from the latest parseLines call; subclasses read it and may remove entries as they
     * consume them.
     */
    protected Map<String, Object> parsedInfo;
    /**
     * Display rows, in the list supplied by the caller; subclasses clear and refill it on every
     * parse, and some create their own when given null.
     */
    protected List<Map<String, Object>> resultList;
    /**
     * Instance state that survives between parse calls, so a parser cached by DslInfoProvider
     * starts each parse in whatever section its previous input ended in.
     */
    int parseSection = 0;  // 设计VPI信息状态,1:adsl profile信息；0：phone pair信息

    protected DslResultParser()
    {

    }

    protected DslResultParser(List<Map<String, Object>> info)
    {
        resultList = info;
    }


    /**
     * Returns a new map on each call, empty for a null list. For the HLOG, QLN, Bits and SNR
     * commands every line is read as key/value; for any other command reading stops at the first
     * line containing "Latest", so nothing after it reaches the map. A null orderType throws
     * NullPointerException.
     */
    protected Map<String, Object> parseLines(String orderType, List<String> listTemp)
    {
        Map<String, Object> info = new HashMap<String, Object>();

        if (null == listTemp)
        {
            return info;
        }

        int iLoc = 0;
        int iSize = listTemp.size();  // 求取列表数据的大小

        // per-tone tables are plain key/value lines
        if ((orderType.equals(DslInfoProvider.CMD_HLOG))||(orderType.equals(DslInfoProvider.CMD_QLN))||(orderType.equals(DslInfoProvider.CMD_BITS)) ||(orderType.equals(DslInfoProvider.CMD_SNR)))
        {
                while (iLoc < iSize) {
                    parseKeyValue(listTemp.get(iLoc++), info);
                }
        }
        else
        {
            while (iLoc < iSize && !listTemp.get(iLoc).contains("Latest")  )  // "Latest"依据采值表项
            {
                parseLine(listTemp.get(iLoc++), info);
            }
        }

        return info;
    }



    //parse 完成结果列表维护
    public abstract boolean parse(String orderType, List<String> oriInfo);

    //将从方法获取待显示的结果列表
    public List<Map<String, Object>> getResults()
    {
        // Returns the same list the parser fills, so a later parse changes what an earlier caller
        // holds.
        return (null == resultList) ? null : resultList;
    }


    /**
     * Keeps a line only when it splits into exactly two fields, e.g. "12 : -96.5" and "12
     * -96.5" both store key 12 with value -96.5; lines with no separator or with more than one are
     * dropped.
     */
    private void parseKeyValue(String orglineData, Map<String, Object> info)
    {
        if ((null == orglineData) || (null == info))
        {
            return;
        }

        String lineDate = orglineData;

        // The \054 escape is a comma, so each comma, and each colon with blanks around it, becomes
        // a bare colon.
        lineDate = lineDate.replaceAll("\\s*:\\s*|\054", ":");
        lineDate = lineDate.replaceAll("\\s*:\\s*", ":");

        // Runs of seven or more blanks count as a column break; shorter gaps stay inside
        // multi-word keys.
        lineDate = lineDate.replaceAll("\\s{7,}", ":");

        String[] mes = lineDate.split(":");

        if (2 == mes.length)
        {
            info.put(mes[0].trim(), mes[1].trim());
        }

    }

    /**
     * Switches section before parsing, so the switch also applies to the line that triggers it: a
     * line with the profile command starts section 1, and a "Phone line pair:" line returns to
     * section 0.
     */
    private void parseLine(String orglineDate, Map<String, Object> info)
    {
        if ((null == orglineDate) || (null == info))
        {
            return;
        }

        String lineDate = orglineDate;

        if (lineDate.contains("adsl profile --show"))
        {
            parseSection = 1;
        }
        if (lineDate.contains("Phone line pair:"))
        {
            parseSection = 0;
        }
        // Section 1 keeps only lines that become exactly three fields, e.g. "   G.Dmt   Enabled"
        // turns into ":G.Dmt:Enabled" and stores G.Dmt=Enabled; the same line without leading
        // blanks gives two fields and is dropped.
        if (1 == parseSection)
        {
            lineDate = lineDate.replaceAll("\\s+", ":");
            String[] mes = lineDate.split(":");
            if (3 == mes.length)
            {
                info.put(mes[1].trim(), mes[2].trim());
            }
        }
        else if (0 == parseSection) // 在这个环节解析PVC和VCI号
        {
            // After blanks become colons, field 3 is the key and field 0 the value; the line needs
            // at least four fields or indexing throws.
            if (lineDate.contains("br_0"))
            {
                lineDate = lineDate.replaceAll("\\s+", ":");
                String[] mes = lineDate.split(":");
                info.put(mes[3].trim(), mes[0].trim());
            }
            // Runs on the text already rewritten above, so a ptm line stores entries from both
            // blocks; ptm0.0 is shortened to ptm0, the form PvcParser looks up.
            if (lineDate.contains("br_0") && lineDate.contains("ptm"))
            {
                if (lineDate.contains("ptm0.0"))
                {
                    lineDate = lineDate.replace("ptm0.0", "ptm0");
                }
                lineDate = lineDate.replaceAll("\\s+", ":");
                String[] mes = lineDate.split(":");
                info.put(mes[3].trim(), mes[2].trim());
            }
            // pppoa_ lines store field 2 as the key and field 0 as the value.
            if (lineDate.contains("pppoa_"))
            {
                lineDate = lineDate.replaceAll("\\s+", ":");
                String[] mes = lineDate.split(":");
                info.put(mes[2].trim(), mes[0].trim());
            }

            // Normalised once more, then matched against the branches below in order, so only the
            // first matching label is handled, e.g. a line with both Max and Status only takes the
            // Max branch.
            lineDate = lineDate.replaceAll("\\s*:\\s*|\054", ":");

            // Example: "Max: Upstream rate = 1000 Kbps, Downstream rate = 2000 Kbps" loses its
            // prefix, gains "Max rate" names and splits on = or : into Upstream Max rate=1000 Kbps
            // and Downstream Max rate=2000 Kbps.
            if (lineDate.contains("Max"))
            {
                lineDate = lineDate.replaceAll("Max:", " ");
                lineDate = lineDate.replaceAll("rate", "Max rate");

                String[] mes = lineDate.split("=|:");

                if (mes.length >= 4)
                {
                    info.put(mes[0].trim(), mes[1].trim());
                    info.put(mes[2].trim(), mes[3].trim());
                }
            }
            else if (lineDate.contains("Bearer"))
            {
                // Only lines of exactly six fields are used; the first pair is skipped and the
                // second and third are stored.
                String[] mes = lineDate.split(":|=");

                if (6 == mes.length)
                {
                    info.put(mes[2].trim(), mes[3].trim());
                    info.put(mes[4].trim(), mes[5].trim());
                }
            }
            else if (lineDate.contains("Channel:"))
            {
                // Once a Channel key is stored, later Channel: lines are skipped so the first
                // value stays; six fields give three pairs, two fields give one.
                if (!info.containsKey("Channel"))   //1886M:Channel: Fast=0
                {
                    String[] mes = lineDate.split(":|=");

                    if (6 == mes.length)
                    {
                        info.put(mes[0].trim(), mes[1].trim());
                        info.put(mes[2].trim(), mes[3].trim());
                        info.put(mes[4].trim(), mes[5].trim());
                    }
                    else if (2 == mes.length)
                    {
                        info.put(mes[0].trim(), mes[1].trim());
                    }
                }
            }

            else if (lineDate.contains("Channel Type:"))
            {
                // Stores the channel type under the same Channel key, overwriting any value
                // already there.
                lineDate = lineDate.replaceAll("Channel Type:","Channel:");
                String[] mes = lineDate.split(":");
                info.put(mes[0].trim(), mes[1].trim());
            }
            else if (lineDate.contains("Path:"))
            {
                // Needs at least six fields; fewer throws ArrayIndexOutOfBoundsException.
                String[] mes = lineDate.split(":|=");
                info.put(mes[0].trim(), mes[1].trim());
                info.put(mes[2].trim(), mes[3].trim());
                info.put(mes[4].trim(), mes[5].trim());
            }
            else if (lineDate.contains("VDSL Band Status"))
            {
            	/*handle "VDSL Band Status" key*/
                lineDate = lineDate.replaceAll("VDSL Band Status", "VDSL Band Status:");
                // The added colon splits the label from the band names, and the whole remainder,
                // e.g. "U0 U1 D1", is one value that PbParamsParser later splits on blanks.
                String[] mes = lineDate.split(":");
                info.put(mes[0].trim(), mes[1].trim());
            }
            else if (lineDate.contains("Line Attenuation(dB):"))
            {
            	/*handle "Line Attenuation(dB)" key*/
                String[] mes = lineDate.split(":");
                // Like the band names, the attenuation, SNR margin and TX power values below stay
                // one blank-separated string for PbParamsParser.
                info.put(mes[0].trim(), mes[1].trim());
            }
            else if (lineDate.contains("SNR Margin(dB):"))
            {
            	/*handle "SNR Margin(dB)" key*/
                String[] mes = lineDate.split(":");
                info.put(mes[0].trim(), mes[1].trim());
            }
            else if (lineDate.contains("TX Power(dBm):"))
            {
            	/*handle "TX Power(dBm)" key*/
                String[] mes = lineDate.split(":");
                info.put(mes[0].trim(), mes[1].trim());
            }
            else if (lineDate.contains("ChipSet Vendor Id:"))
            {
                // The label becomes DSLAM_info and the line is split on =, so a label with nothing
                // after it stores nothing.
                lineDate = lineDate.replaceAll("ChipSet Vendor Id:", "DSLAM_info=");
                String[] mes = lineDate.split("=");
                if (mes.length > 1)
                    info.put(mes[0].trim(), mes[1].trim());
            }
            else
            {
                // Generic lines: blanks around colons are dropped and wide gaps become column
                // breaks before the renames below.
                lineDate = lineDate.replaceAll("\\s*:\\s*", ":");
                lineDate = lineDate.replaceAll("\\s{7,}", ":");

                if (lineDate.contains("Status"))
                {

                    // Every occurrence of Status in the line is renamed, not just the label.
                    lineDate = lineDate.replaceAll("Status", "Oper_Status");
                }

                else if (lineDate.contains("Mode:"))
                {

                    // Conn_Standard is the key StatsParser checks to decide whether link
                    // statistics were found.
                    lineDate = lineDate.replaceAll("Mode","Conn_Standard");
                }
                else if (lineDate.contains("TPS-TC"))
                {

                    // Parenthesised hex or digit groups are removed so they do not add fields.
                    lineDate = lineDate.replaceAll("\\([xX0-9]*\\)", "");
                }
                // Two fields give one pair and three give Down and Up entries, e.g. "Attn(dB):
                // 20.5        10.2" becomes "Attn(dB):20.5:10.2" and stores Attn(dB) Down=20.5 and
                // Attn(dB) Up=10.2; other counts are dropped.
                String[] mes = lineDate.split(":");

                    if (mes.length == 2)
                    {
                        info.put(mes[0].trim(), mes[1].trim());
                    }
                      else if (mes.length == 3)
                        {
                            String KeyString = mes[0].trim();

                            info.put(KeyString + " Down", mes[1].trim());
                            info.put(KeyString + " Up", mes[2].trim());

                }

            }
        }

    }

}
