/*
 * Holds a key, content, score and name together; all four are required at construction and none
 * may be null.
 */
package com.dratemex.model

class InputSaveModel {
    var key: String
    var content: String
    var score: String
    var name: String


    constructor(key: String, content: String, score: String, name: String) {
        this.key = key
        this.content = content
        this.score = score
        this.name = name
    }
}
