precision mediump float;
uniform sampler2D texture1;
uniform float fieldofview;
uniform vec2 scale;
uniform vec2 offset;
varying vec3 vDirection;

// Equidistant fisheye: the distance from the image centre grows with the angle from the lens axis,
// reaching the image circle (offset +- scale) at half the field of view.
vec4 sampleFisheye(vec3 direction) {
    vec3 d = normalize(direction);
    float theta = acos(clamp(d.z, -1.0, 1.0));
    if (theta > fieldofview) {
        return vec4(0.0, 0.0, 0.0, 1.0);
    }
    float r = theta / fieldofview;
    float len = length(d.xy);
    vec2 axis = len > 0.0 ? d.xy / len : vec2(0.0, 0.0);
    vec2 uv = offset + scale * r * vec2(axis.x, -axis.y);
    return texture2D(texture1, uv);
}

void main() {
    gl_FragColor = sampleFisheye(vDirection);
}
