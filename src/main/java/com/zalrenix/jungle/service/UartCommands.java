package com.zalrenix.jungle.service;

/**
 * Packets of the band protocol. Each packet is one write to the UART RX characteristic, or one
 * notification from the TX characteristic, of at most 20 bytes; byte 0 names the packet and every
 * number is unsigned, multi-byte numbers big-endian.
 *
 * <p>App to band:
 * <ul>
 * <li>status {@code [0x01]}</li>
 * <li>sync {@code [0x02]}</li>
 * <li>alarms {@code [0x03, index1, hour1, minute1, repeat1, index2, hour2, minute2, repeat2]};
 * repeat bits 0x01 Monday to 0x40 Sunday, 0x80 on</li>
 * <li>restart the band {@code [0x04]}</li>
 * <li>step goal {@code [0x05, goal (4 bytes)]}</li>
 * <li>user info {@code [0x06, sex (0 female, 1 male), age, 0 x 11, height cm, weight kg]}: 16 bytes,
 * height at byte 14 and weight at byte 15</li>
 * </ul>
 *
 * <p>Band to app:
 * <ul>
 * <li>status {@code [0x81, battery level 0-100]}</li>
 * <li>day {@code [0x82, year - 2000, month, day, calories kcal (2), distance m (2), active minutes (2)]},
 * then three {@code [0x83, part 0-2, steps of hours part*8 .. part*8+7 (2 each)]}</li>
 * <li>night {@code [0x84, year - 2000, month, day, segment count]}, then
 * {@code [0x85, up to four segments of (start hour, start minute, type, minutes)]} until all
 * segments came; type {@link UartService#SLEEP_DEEP}, {@link UartService#SLEEP_LIGHT} or
 * {@link UartService#SLEEP_AWAKE}</li>
 * <li>end of sync {@code [0x8F]}</li>
 * </ul>
 */
public final class UartCommands {

    private UartCommands() {
    }

    public static byte[] statusCommand() {
        return new byte[] { 0x01 };
    }

    public static byte[] syncCommand() {
        return new byte[] { 0x02 };
    }

    public static byte[] alarmCommand(int index1, int hour1, int minute1, int repeat1,
            int index2, int hour2, int minute2, int repeat2) {
        // Each value is cast to byte, keeping only its low 8 bits; both alarms always go in one
        // packet.
        return new byte[] { 0x03, (byte) index1, (byte) hour1, (byte) minute1, (byte) repeat1,
                (byte) index2, (byte) hour2, (byte) minute2, (byte) repeat2 };
    }

    public static byte[] buildDisconnectCommand() {
        return new byte[] { 0x04 };
    }

    public static byte[] buildGoalCommand(int stepGoal) {
        // Big-endian, high byte first: 10500 becomes 0x00 0x00 0x29 0x04.
        return new byte[] { 0x05, (byte) (stepGoal >> 24), (byte) (stepGoal >> 16),
                (byte) (stepGoal >> 8), (byte) stepGoal };
    }

    public static byte[] buildUserInfoCommand(int sex, int age, int height, int weight) {
        // A new array is all zero, so bytes 3 to 13 stay 0. Height and weight keep their low 8
        // bits: 170 is stored as byte -86 and reads back 170 with & 0xFF.
        byte[] value = new byte[16];
        value[0] = 0x06;
        value[1] = (byte) sex;
        value[2] = (byte) age;
        value[14] = (byte) height;
        value[15] = (byte) weight;
        return value;
    }
}
