/*
 * Holds one game level's result: a pass flag defaulting to 0, and a stay time.
 */
package com.solrato.base.mode

class GamePass(
    var gameLevel: Int,
    var isPass: Int = 0,
    var stayTime: String

) {

}
