package com.renratia.ygw.tools.timer;

public enum TimerState{
    START,// 计时开始
    PAUSE,// 计时暂停
    FINISH// 计时结束
}
