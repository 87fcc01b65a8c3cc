// Sphere view: the mesh is a large sphere around the viewer; each fragment gets its view direction.
uniform mat4 modelViewMatrix;
uniform mat4 projectionMatrix;
attribute vec4 vPosition;
varying vec3 vDirection;

void main() {
    vDirection = vPosition.xyz;
    gl_Position = projectionMatrix * modelViewMatrix * vPosition;
}
