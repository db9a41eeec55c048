/*
 * Declares no fields, so each instance carries no data.
 */
package com.zendelia.funlife.bean

class UserSeckillRecordVo
