package rpc;

/**
 * The game server's custom RPCs that the client sends or receives. The engine numbers them by
 * their order here (ordinal()).
 */
public enum RpcId {
    LORVIDOR,
    TOUCHPAD,
    MARKET,
    HUD,
    INVENTORY,
    EVENT_SCHOOL_DIARY,
    RADIAL,
    EVENT_SCHOOL_LESSON_BANNER,
    CASINO_WHEEL,
    CASINO_JACKPOT,
    BOATS,
    STRIKE,
    SHOWCASE,
    HALLOWEEN,
    GARDEN,
    EXP,
    BUS_ROUTES,
    BULLY,
    VOICE_BUTTON,
    TEST_DRIVE,
    SPEEDOMETER,
    SELSAZO,
    PARKING,
    FRACTION,
    DIALOG_NOTIFY,
    KEYBOARD,
    DBD_PROGRESS,
    DBD_STATS,
    INFO,
    EVENT_SCHOOL_LESSON,
    CLIENT_VARS
}
