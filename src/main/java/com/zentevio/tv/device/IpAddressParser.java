package com.zentevio.tv.device;

/**
 * IP地址解析类
 *
 * 第一段对应低位0x000000ff，
 * 第二段对应0x0000ff00，
 * 第三段对应0x00ff0000，
 * 第四段对应0xff000000
 */

public final class IpAddressParser {

    public static int parseIpv4(String ip) {
        int ipv4 = 0;
        try {
            int point1 = ip.indexOf('.');
            int point2 = ip.indexOf('.', point1+1);
            int point3 = ip.indexOf('.', point2+1);

            ipv4 |= (Integer.parseInt(ip.substring(0, point1)) & 0xff) ;
            ipv4 |= (Integer.parseInt(ip.substring(point1+1, point2)) & 0xff) << 8;
            ipv4 |= (Integer.parseInt(ip.substring(point2+1, point3)) & 0xff) << 16;
            ipv4 |= (Integer.parseInt(ip.substring(point3+1)) & 0xff) << 24;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ipv4;
    }

}
