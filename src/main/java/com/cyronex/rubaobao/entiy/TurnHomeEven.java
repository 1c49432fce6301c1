package com.cyronex.rubaobao.entiy;

/**
 * EventBus event posted by the web screens (www.home.com) to switch the main screen back to Home.
 */
public class TurnHomeEven {

    private String message;

    public TurnHomeEven(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
