/*
 * Base for the command parsers: parseInput turns raw output lines into a flat key/value map, and
 * subclasses implement parse to keep that map in parsedInfo and fill resultList with one map per
 * report row. For the Hlog, QLN, Bits and SNR commands every line goes through parseLine as a
 * plain key/value pair. For other commands lines go through parseSectionLine, whose rules depend
 * on the currentSection state that marker lines switch. Results are read back with getResult.
 */
package com.ralvivan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseLogic {
    /**
     * Some subclasses store the raw lines of the last parse here.
     */
    protected List<String> rawInput;
    /**
     * Key/value map built by parseInput for the last parse; subclasses read it and sometimes
     * remove entries from it.
     */
    protected Map<String, Object> parsedInfo;
    /**
     * Output rows; subclasses clear and refill this list on each parse.
     */
    protected List<Map<String, Object>> resultList;
    /**
     * Leaves resultList null; a subclass built this way must create the list before parse clears
     * it.
     */
    protected BaseLogic(){

    }

    /**
     * Keeps the caller's list itself, not a copy, so rows written by parse appear in the caller's
     * list in place.
     */
    protected BaseLogic(List<Map<String, Object>> info){
        resultList = info;
    }

    //原始数据解析为Map<String, Object>   非结果数据Map  以键/值对形式存放，不做处理
    protected Map<String, Object> parseInput(String orderType, List<String> listTemp){
        Map<String, Object> info = new HashMap<String, Object>();

        // Null input gives an empty map, never null, so callers can query the result directly.
        if(listTemp == null)
            return info;

        int iLoc = 0;
        final int iSize = listTemp.size();
        // orderType must not be null. Tone-style commands are read line by line to the end, with
        // no section state.
        if(orderType.equals(LogicFactory.cmdHlog) || orderType.equals(LogicFactory.cmdQln)||orderType.equals(LogicFactory.cmdBits) ||orderType.equals(LogicFactory.cmdSnr)){
            while(iLoc < iSize)
                parseLine(listTemp.get(iLoc++), info);
            return info;
        }

        // Section-style output stops at the first line containing "Latest"; that line and all
        // after it are ignored.
        while(iLoc < iSize &&  !listTemp.get(iLoc).contains("Latest")){
                parseSectionLine(listTemp.get(iLoc++), info);
        }

        return info;
    }

    public abstract boolean parse(String orderType, List<String> oriInfo);

    /**
     * Returns the same list object that parse fills, so its contents change on the next parse.
     */
    public List<Map<String,Object>> getResult(){
        return (resultList == null) ? null : resultList;
    }
    /**
     * Keeps only lines that reduce to exactly two fields. Colons with their surrounding spaces and
     * commas become ":", then so do runs of seven or more spaces. "12    :   3.25" gives key "12"
     * and value "3.25". "a: 1, b: 2" splits into four fields and is dropped. A key with no value
     * is also dropped, because split drops the trailing empty field.
     */
    private void parseLine(String orglineData, Map<String, Object> info){
        if(orglineData == null || info == null)
            return;
        String lineDate = orglineData;
        String processingString = lineDate.replaceAll
                ("\\s*:\\s*|,", ":");
        lineDate = processingString;

        processingString = lineDate.replaceAll("\\s*:\\s*", ":");

        processingString = processingString.replaceAll
                ("\\s{7,}", ":");

        lineDate = processingString;
        String[] mes = lineDate.split(":");

        if(mes.length == 2){
            info.put(mes[0].trim(), mes[1].trim());
        }
    }
    /**
     * Reads one line of section-style output into info. currentSection chooses the rules: it is 1
     * after a line containing "adsl profile --show", and 0 at start and after "Phone line pair:".
     * Several branches index fixed columns, so the lines they match must have that many fields.
     */
    private void parseSectionLine(String orglineDate, Map<String, Object> info){
        if(orglineDate == null || info == null)
            return;
        String lineDate = orglineDate;

        if(lineDate.contains("adsl profile --show"))
            currentSection = 1;
        // Checked second, so a line containing both markers leaves the section at 0.
        if(lineDate.contains("Phone line pair:"))
            currentSection = 0;

        String processingString;
        //状态模式段解析
        if(currentSection == 1){
            // Runs of whitespace become ":". Leading space gives an empty first field, so "   Name
            // Value" yields ["", "Name", "Value"] and is stored as Name → Value. Any other field
            // count is dropped.
            processingString = lineDate.replaceAll
                    ("\\s+", ":");
            lineDate = processingString;
            String[] mes = lineDate.split(":");
            if(mes.length == 3)
                info.put(mes[1].trim(), mes[2].trim());
        }


        //数据通道段（Channel = 1 + 2）解析
        if(currentSection == 0){
            // Interface table rows: column 3 is the key and column 0 the value, so the row needs
            // at least four columns.
            if(lineDate.contains("br_0")){
                processingString = lineDate.replaceAll
                        ("\\s+", ":");
                lineDate = processingString;
                String[] mes = lineDate.split(":");
                info.put(mes[3].trim(), mes[0].trim());
            }
            // lineDate is already in ":"-separated form here. For ptm rows, column 2 replaces the
            // value stored above, and ptm0.0 is first shortened to ptm0, the key PvcLogic looks
            // up.
            if(lineDate.contains("br_0") && lineDate.contains("ptm")){
                if(lineDate.contains("ptm0.0")){
                    lineDate = lineDate.replace("ptm0.0", "ptm0");
                }
                processingString = lineDate.replaceAll
                        ("\\s+", ":");
                lineDate = processingString;
                String[] mes = lineDate.split(":");
                info.put(mes[3].trim(), mes[2].trim());
            }
            // pppoa rows: column 2 is the key and column 0 the value.
            if(lineDate.contains("pppoa_")){
                processingString = lineDate.replaceAll
                        ("\\s+", ":");
                lineDate = processingString;
                String[] mes = lineDate.split(":");
                info.put(mes[2].trim(), mes[0].trim());
            }

            // Every section-0 line, including the rows above, is normalised here: colons with
            // their spaces and commas become ":" before the branches below.
            processingString = lineDate.replaceAll
                    ("\\s*:\\s*|,", ":");
            lineDate = processingString;
            // Any line containing "Max" anywhere takes this branch first. "Max: Upstream rate =
            // 100 Kbps, Downstream rate = 200 Kbps" yields "Upstream Max rate" → "100 Kbps" and
            // "Downstream Max rate" → "200 Kbps". Fewer than four fields stores nothing.
            if(lineDate.contains("Max")){//handles "Max rate ="

                processingString = lineDate.replaceAll("Max:"," ");
                lineDate = processingString;
                processingString = lineDate.replaceAll("rate","Max rate");
                lineDate = processingString;
                String[] mes = lineDate.split("=|:");
                if(mes.length >= 4){
                    info.put(mes[0].trim(), mes[1].trim());
                    info.put(mes[2].trim(), mes[3].trim());
                }

            }else if (lineDate.contains("Channel:")){//handles "Channel = ..."
                // Only the first Channel line is stored. A Channel Type line stores under the same
                // key "Channel", so if it comes first, later Channel lines are skipped. The line
                // must split into at least six fields on ":" or "=".
                if(!info.containsKey("Channel")){
                    String[] mes = lineDate.split(":|=");
                    info.put(mes[0].trim(), mes[1].trim());
                    info.put(mes[2].trim(), mes[3].trim());
                    info.put(mes[4].trim(), mes[5].trim());
                }
            }else if (lineDate.contains("Channel Type:")){//handles "Channel Type = Interleaved"
                processingString = lineDate.replaceAll("Channel Type:", "Channel:");
                lineDate = processingString;
                String[] mes = lineDate.split(":");
                info.put(mes[0].trim(), mes[1].trim());
            }else if (lineDate.contains("Path:")){//handles "Path 0:"
                String[] mes = lineDate.split(":|=");
                info.put(mes[0].trim(), mes[1].trim());
                info.put(mes[2].trim(), mes[3].trim());
                info.put(mes[4].trim(), mes[5].trim());
            }else if (lineDate.contains("VDSL Band Status")){//handles "VDSL Band Status Upstream+Downstream"
                // Caught before the generic branch, so its "Status" is not renamed to Oper_Status.
                // The space-separated text after it becomes the value that PbParamsLogic splits
                // into band names.
                processingString = lineDate.replaceAll("VDSL Band Status", "VDSL Band Status:");
                lineDate = processingString;
                String[] mes = lineDate.split(":");
                info.put(mes[0].trim(), mes[1].trim());
            }else if (lineDate.contains("Line Attenuation(dB):")){//handles "Line Attenuation"
                String[] mes = lineDate.split(":");
                info.put(mes[0].trim(), mes[1].trim());                
            }else if (lineDate.contains("SNR Margin(dB):")){//handles "SNR Margin"
                String[] mes = lineDate.split(":");
                info.put(mes[0].trim(), mes[1].trim());                            
            }else if (lineDate.contains("TX Power(dBm):")){//handles "TX Power"
                String[] mes = lineDate.split(":");
                info.put(mes[0].trim(), mes[1].trim());                
            }else if (lineDate.contains("ChipSet Vendor Id:")){
                // Stored under the key DSLAM_info; a line with nothing after the "=" is skipped.
                processingString = lineDate.replaceAll("ChipSet Vendor Id:", "DSLAM_info=");
                lineDate = processingString;
                String[] mes = lineDate.split("=");
                if(mes.length > 1)
                    info.put(mes[0].trim(), mes[1].trim());
            }else{
                processingString = lineDate.replaceAll
                        ("\\s*:\\s*", ":");

                //连续7个以上空白视为键值分隔符
                processingString = processingString.replaceAll
                        ("\\s{7,}", ":");
                lineDate = processingString;

                // Only the first matching rename applies. A "Mode:" line becomes Conn_Standard,
                // the key StatsLogic checks for link data. On TPS-TC lines, parentheses holding
                // only digits and x are removed.
                if(lineDate.contains("Status")){
                    processingString = lineDate.replaceAll("Status", "Oper_Status");
                    lineDate = processingString;
                }else if(lineDate.contains("Mode:")){//handles "Mode:G993P2B_TPSTC"
                    processingString = lineDate.replaceAll("Mode", "Conn_Standard");
                    lineDate = processingString;
                }else if(lineDate.contains("TPS-TC")){//handles "TPS-TC (0x00)"
                    processingString = lineDate.replaceAll("\\([xX0-9]*\\)","");
                    lineDate = processingString;
                }

                String[] mes = lineDate.split(":");
                // Two fields give one entry; three give Down and Up entries. For example
                // "Attn(dB):   10.5        3.2" becomes "Attn(dB):10.5:3.2", stored as "Attn(dB)
                // Down" = 10.5 and "Attn(dB) Up" = 3.2. Values separated by fewer than seven
                // spaces stay one field.
                if(mes.length == 2){
                    info.put(mes[0].trim(), mes[1].trim());
                }else if(mes.length == 3){
                    String KeyString = mes[0].trim();
                    info.put(KeyString+" Down", mes[1].trim());
                    info.put(KeyString+" Up", mes[2].trim());
                }

            }//else end


        }
    }
    /**
     * Kept between calls and between parses; parseInput does not reset it, so a new parse starts
     * in the section the last line left.
     */
    int currentSection = 0;

}
